package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.vecmath.Point2f;

/**
 * GUI tool which presents an image to place in the design area.
 *
 */
public final class ImageTool extends BaseTool {

	private String text;
	private boolean active;

	/**
	 * Image placement tool. Releasing the mouse sets the position at which the cursor image is drawn; once a
	 * position is set, moving or dragging updates it.
	 * 
	 * @param app
	 * @see #onMouseMoved(MouseEvent)
	 * @see #onMouseDragged(MouseEvent)
	 */
	public ImageTool(final AppContext app) {
		super(app);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onEnter() {
		this.app.getCursors().reset();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onExit() {
		// Both the field and the view's setter are cleared so that moving no longer updates the
		// position until the next release.
		this.app.getEditor().getView().position = null;
		this.app.getEditor().getView().setPosition(null, false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onKeyPressed(KeyEvent evt) {
		this.app.repaint();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void deselect() {
		this.app.getEditor().getView().position = null;
		this.app.getEditor().getView().setPosition(null, false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onKeyReleased(KeyEvent evt) {
		this.app.repaint();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onMousePressed(MouseEvent evt) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onMouseMoved(MouseEvent evt) {
		final DocumentView view = this.app.getEditor().getView();
		// Moving only follows the cursor once a release has set a position.
		if (view.position != null) {
			this.app.getEditor().getView().position = new Point2f(toModelCoord(evt.getX()), 
					toModelCoord(evt.getY()));
			this.app.repaint();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onMouseReleased(MouseEvent evt) {
		// Release always sets the position, which is what starts move and drag tracking.
		this.app.getEditor().getView().position = new Point2f(toModelCoord(evt.getX()), 
				toModelCoord(evt.getY()));
		this.app.repaint();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onMouseDragged(MouseEvent evt) {
		final DocumentView view = this.app.getEditor().getView();
		if (view.position != null) {
			this.app.getEditor().getView().position = new Point2f(toModelCoord(evt.getX()), 
					toModelCoord(evt.getY()));
			// The view position is offset by one unit from the drawn position.
			this.app.getEditor().getView().setPosition(new Point2f(toModelCoord(evt.getX()) +1, 
				toModelCoord(evt.getY()) +1), false);
			this.app.getEditor().getView().setHighlight(null);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void paint(final Graphics2D g) {
		// Draws only when an image and a position are both present.
		if ((this.app.getEditor().getView().cursorImage != null) && 
			(this.app.getEditor().getView().position != null)) {
			this.app.getEditor().getView().cursorImage.setHints(RenderSupport.getHints());
			// Half the image size, so the image is centred on the position; a 40 by 20 image is
			// shifted by 20 and 10.
			float x = (float) this.app.getEditor().getView().cursorImage.getImage().getWidth() /2;
			float y = (float) this.app.getEditor().getView().cursorImage.getImage().getHeight() /2;
			g.translate(this.app.getEditor().getView().position.x -x, this.app.getEditor().getView().position.y -y);
			this.app.getEditor().getView().cursorImage.draw(g);
			// Undoes the translation so later painting on the same Graphics2D is not shifted.
			g.translate(-this.app.getEditor().getView().position.x +x, -this.app.getEditor().getView().position.y +y);
		}
	}

	/**
	 * Returns the text.
	 * 
	 * @return the text.
	 */
	public final String getText() {
		return text;
	}

	/**
	 * Sets the text.
	 * 
	 * @param text
	 */
	public final void setText(final String text) {
		this.text = text;
	}

	/**
	 * Returns the active flag.
	 * 
	 * @return the active flag.
	 */
	public final boolean isActive() {
		return active;
	}

	/**
	 * Sets the active flag.
	 * 
	 * @param active
	 */
	public final void setActive(final boolean active) {
		this.active = active;
	}
}
