/*
 * Paints a white background, then the document and the tool overlay scaled by the zoom option, and
 * passes every mouse and key event on to the context's tool manager. Mouse motion and drags also
 * update a cursor point, which getCursorPoint hands out as copies.
 */
package gui.twod;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import unnamed.AppContext;
import unnamed.EditorOptions;
import unnamed.RenderSupport;

/**
 * The drawing surface: paints the document and the active tool, and hands mouse and key events
 * to the tools.
 */
public final class DrawingPanel extends JComponent {
	private final AppContext context;
	/**
	 * Starts off the panel at (-5, -5) until the first move or drag. It is updated in place, so
	 * getCursorPoint returns a copy.
	 */
	private final Point cursor = new Point(-5, -5);

	public DrawingPanel(final AppContext context) {
		this.context = context;
		setPreferredSize(new Dimension(900, 600));
		setFocusable(true);
		final MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(final MouseEvent event) {
				// Taking focus on a press lets later key events reach the key listener below;
				// setFocusable(true) above makes this possible.
				requestFocusInWindow();
				context.getTools().mousePressed(event);
			}

			@Override
			public void mouseReleased(final MouseEvent event) {
				context.getTools().mouseReleased(event);
			}

			@Override
			public void mouseClicked(final MouseEvent event) {
				context.getTools().mouseClicked(event);
			}

			@Override
			public void mouseDragged(final MouseEvent event) {
				cursor.setLocation(event.getPoint());
				context.getTools().mouseDragged(event);
			}

			@Override
			public void mouseMoved(final MouseEvent event) {
				cursor.setLocation(event.getPoint());
				context.getTools().mouseMoved(event);
			}
		};
		// The one adapter serves both roles; without the motion registration below, mouseDragged
		// and mouseMoved would never be called.
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(final KeyEvent event) {
				context.getTools().keyPressed(event);
			}

			@Override
			public void keyReleased(final KeyEvent event) {
				context.getTools().keyReleased(event);
			}

			@Override
			public void keyTyped(final KeyEvent event) {
			}
		});
	}

	/** Shows the document as it is now. */
	public final void refresh() {
		repaint();
	}

	/** The last cursor position over the panel, (-5, -5) before the mouse came. */
	public final Point getCursorPoint() {
		return new Point(cursor);
	}

	/** Screen pixels per model unit. */
	public final double getScale() {
		return EditorOptions.zoom.value;
	}

	@Override
	protected void paintComponent(final Graphics graphics) {
		// Paints on a copy of the Graphics so the hints and scale set here do not reach other
		// painting; the copy is disposed at the end.
		final Graphics2D g = (Graphics2D) graphics.create();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setRenderingHints(RenderSupport.getHints());
		// Scaling after the fill keeps the background in pixels while the document and tools draw
		// in model units; at zoom 2, model point (10, 10) lands on pixel (20, 20).
		g.scale(EditorOptions.zoom.value, EditorOptions.zoom.value);
		context.getDocument().paint(g);
		g.setColor(Color.BLACK);
		context.getTools().paint(g);
		g.dispose();
	}
}
