package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * The <code>Tool</code> responsible for editing text on the canvas.
 *
 */
public final class TextTool extends BaseTool {

	private String styleName;

	/**
	 * Text tool. Pressing picks a text object under the cursor; releasing opens the text editor on an atom,
	 * a spreadsheet cell or at the clicked position.
	 * 
	 * @param app
	 * @see #onMousePressed(MouseEvent) onMousePressed()
	 * @see #onMouseReleased(MouseEvent) onMouseReleased()
	 */
	public TextTool(final AppContext app) {
		super(app);
		// Starts with the carbon symbol until setStyleName changes it.
		styleName = Element.CARBON.getSymbol();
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
		// Closes an open editor before cancelling so no edit stays open once the tool is left.
		if (this.app.getTextEditor().isOpen())
			this.app.getTextEditor().setOpen(false);
		cancel();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onMousePressed(MouseEvent evt) {
		// ignore when text editor open
		if (!this.app.getTextEditor().isOpen()) {
			// The filter is widened only for this pick and cleared right after, so other tools'
			// picks are unaffected.
			this.app.getPicker().getFilter().add(RichTextCell.class);
			this.app.getPicker().pick(toModelCoord(evt.getX()), toModelCoord(evt.getY()), true, false, false, true);
			this.app.getPicker().getFilter().clear();
			final DocumentView view = this.app.getEditor().getView();
			// No object under the cursor resets the cursor; the text cursor shows only over
			// something editable.
			if (view.hovered == null) {
				this.app.getCursors().reset();
				return;
			}
			this.app.getCursors().set(CursorType.TEXT);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onKeyPressed(KeyEvent evt) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void deselect() {
		if (this.app.getTextEditor().isOpen())
			this.app.getTextEditor().setOpen(false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onKeyReleased(KeyEvent evt) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onMouseDragged(MouseEvent evt) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onMouseMoved(MouseEvent evt) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onMouseReleased(MouseEvent evt) {
		// Re-runs the press logic first so the release acts on the object currently under the
		// cursor.
		onMousePressed(evt);
		if (this.app.getTextEditor().isOpen()) {
			// An open editor is kept open rather than starting a new edit.
			this.app.getTextEditor().setOpen(true);
		} else {
			final DocumentView view = this.app.getEditor().getView();
			// Atoms, spreadsheet cells and empty space each open a different editor; the cursor is
			// reset before each.
			if (view.hovered instanceof EditorAtom) {
				this.app.getCursors().reset();
				this.app.getTextEditor().editAtom(toModelCoord(evt.getX()), toModelCoord(evt.getY()));
			} else if (view.hovered instanceof SpreadsheetModel) {
				this.app.getCursors().reset();
				this.app.getTextEditor().editCell();
			} else {
				this.app.getCursors().reset();
				this.app.getTextEditor().editAt(toModelCoord(evt.getX()), toModelCoord(evt.getY()));
			}
		}
	}

	/**
	 * Returns the stored string, initially the carbon symbol.
	 * 
	 * @return the stored string
	 */
	public final String getStyleName() {
		return styleName;
	}

	/**
	 * Sets the stored string.
	 * 
	 * @param styleName
	 */
	public final void setStyleName(final String styleName) {
		this.styleName = styleName;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void paint(Graphics2D g) {
	}
}
