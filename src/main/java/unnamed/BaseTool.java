package unnamed;

import java.awt.Point;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * A canvas tool as the tool manager drives it. It declares the hooks of both tool styles, the
 * AbstractTool names (onActivate, handleKeyPressed, mousePressed, paintOverlay ...) and the
 * others (onEnter, onKeyPressed, onMousePressed, paint ...); the first set forwards to the second.
 */
public abstract class BaseTool {
	protected AppContext app;
	/** Set by a key handler that consumed the key, so the tool's own handler is skipped. */
	protected boolean handled;

	/**
	 * This constructor leaves app null, and getCursorPoint and cancel need it set.
	 */
	protected BaseTool() {
	}

	protected BaseTool(final AppContext app) {
		this.app = app;
	}

	/**
	 * This is final; subclasses hook in through onActivate or onEnter. An onActivate override that
	 * skips super never reaches onEnter.
	 */
	public final void activate() {
		onActivate();
	}

	public void deactivate() {
		onDeactivate();
	}

	protected void onActivate() {
		onEnter();
	}

	protected void onDeactivate() {
		onExit();
	}

	protected void onEnter() {
	}

	protected void onExit() {
	}

	/**
	 * The flag is cleared after every press and every release, so setting it skips exactly one key
	 * event.
	 */
	public void keyPressed(final KeyEvent event) {
		if (!handled) {
			handleKeyPressed(event);
		}
		handled = false;
	}

	public void keyReleased(final KeyEvent event) {
		if (!handled) {
			handleKeyReleased(event);
		}
		handled = false;
	}

	protected void handleKeyPressed(final KeyEvent event) {
		onKeyPressed(event);
	}

	protected void handleKeyReleased(final KeyEvent event) {
		onKeyReleased(event);
	}

	protected void onKeyPressed(final KeyEvent event) {
	}

	protected void onKeyReleased(final KeyEvent event) {
	}

	/**
	 * Clicks go to processClick, which has no on-style counterpart.
	 */
	protected void mouseClicked(final MouseEvent event) {
		processClick(event);
	}

	protected void processClick(final MouseEvent event) {
	}

	protected void mousePressed(final MouseEvent event) {
		onMousePressed(event);
	}

	protected void mouseDragged(final MouseEvent event) {
		onMouseDragged(event);
	}

	protected void mouseMoved(final MouseEvent event) {
		onMouseMoved(event);
	}

	protected void mouseReleased(final MouseEvent event) {
		onMouseReleased(event);
	}

	protected void onMousePressed(final MouseEvent event) {
	}

	protected void onMouseDragged(final MouseEvent event) {
	}

	protected void onMouseMoved(final MouseEvent event) {
	}

	protected void onMouseReleased(final MouseEvent event) {
	}

	/** Paints what the tool shows over the drawing. */
	protected void paint(final Graphics2D g) {
		paintOverlay(g);
	}

	protected void paintOverlay(final Graphics2D g) {
	}

	/** Drops what the tool is in the middle of. */
	protected void reset() {
		deselect();
	}

	public void deselect() {
	}

	/** Drops the hover mark. */
	protected final void resetState() {
		// Same as cancel: it clears the highlight and repaints.
		cancel();
	}

	/** The last cursor position over the canvas. */
	protected Point getCursorPoint() {
		return app.getMainWindow().getCanvas().getCursorPoint();
	}

	/** Lets go of the hovered object. */
	protected final void cancel() {
		final DocumentView view = app.getDocument().getInteraction();
		view.setHighlight(null);
		app.repaint();
	}

	/** A screen coordinate as a model coordinate. */
	protected final float toModelCoord(final int screen) {
		// Model coordinates are the screen coordinate snapped as the tools snap it.
		return AbstractTool.snap(screen);
	}
}
