/*
 * Wraps an SVG document as a Swing icon of fixed size. The document is loaded once from the class
 * path at construction. Each paint renders it into a box of the icon's width and height at the
 * given place.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

import com.github.weisj.jsvg.SVGDocument;
import com.github.weisj.jsvg.parser.SVGLoader;
import com.github.weisj.jsvg.view.ViewBox;

/**
 * An icon drawn from an SVG file on the class path, scaled to the icon's size.
 */
public final class SvgIcon implements Icon {
	private final SVGDocument document;
	private final int width;
	private final int height;

	public SvgIcon(final String path, final int width, final int height, final IconOption option) {
		this.document = new SVGLoader().load(SvgIcon.class.getResource(path));
		this.width = width;
		this.height = height;
	}

	@Override
	public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
		// Rendering goes through a copy of the graphics, disposed afterwards, so state set while
		// drawing stays off the caller's context.
		final Graphics2D g2 = (Graphics2D) g.create();
		document.render(c, g2, new ViewBox(x, y, width, height));
		g2.dispose();
	}

	@Override
	public int getIconWidth() {
		return width;
	}

	@Override
	public int getIconHeight() {
		return height;
	}
}
