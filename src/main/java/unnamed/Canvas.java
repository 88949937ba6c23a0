package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.vecmath.Point2f;

/**
 * A page of the drawing, with the viewport that shows it.
 */
public final class Canvas extends Handle {
	private final Viewport viewport = new Viewport();

	public Canvas(final int width, final int height) {
		// The page's box runs from the origin to its size, so width and height are read back from
		// the box.
		super(new Point2f(0f, 0f), new Point2f(width, height));
	}

	public final Viewport getViewport() {
		return viewport;
	}

	public final int getWidth() {
		// Rounds the float box size to whole pixels.
		return Math.round(getBox().width);
	}

	public final int getHeight() {
		return Math.round(getBox().height);
	}

	@Override
	public final void draw(final Graphics2D g) {
		g.setColor(Color.LIGHT_GRAY);
		g.draw(getBox());
		// Draws the frame over the grey outline.
		drawFrame(g);
	}

	/** The scrolled origin of the view of a page. */
	public static final class Viewport {
		/**
		 * Public and changed directly; clear() puts both back to 0.
		 */
		public double originX;
		public double originY;

		/** Scrolls back to the page's origin. */
		public final void clear() {
			originX = 0;
			originY = 0;
		}
	}
}
