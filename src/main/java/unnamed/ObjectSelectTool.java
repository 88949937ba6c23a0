/*
 * Tool that reacts to mouse and key input in two modes, chosen by whether the view holds a pending
 * template. Without one, moving and pressing pick the object under the cursor, and releasing
 * selects at that point. With one, each move, press or key change re-runs selectAt with the
 * current Shift and Alt state. Releasing then applies a TemplateAddAction, records it for undo and
 * clears the preview. Entering the tool replays the current cursor position, and leaving it
 * cancels.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Selection tool for selecting objects (proxies) in the canvas.
 *
 */
public final class ObjectSelectTool extends BaseTool {

	/**
	 * Selection tool. Without a pending template, moving and pressing pick the object under the cursor and
	 * releasing selects it. With a pending template, the cursor position is tracked and releasing places the
	 * template there.
	 * 
	 * @param app
	 * @see #onMouseMoved(MouseEvent)
	 * @see #onMousePressed(MouseEvent)
	 * @see #onMouseDragged(MouseEvent)
	 * @see #onMouseReleased(MouseEvent)
	 */
	public ObjectSelectTool(final AppContext app) {
		super(app);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onEnter() {
		this.app.getCursors().reset();
		// Replays the cursor position as a synthetic move event, so hover state matches the cursor
		// as soon as the tool is entered; nothing is replayed when no point is available.
		Point cursor = getCursorPoint();
		if (cursor != null) {
			onMousePressed(new MouseEvent(this.app.getMainWindow().getCanvas(), MouseEvent.MOUSE_MOVED, -1, 
				0, cursor.x, cursor.y, 1, false));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onExit() {
		cancel();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onKeyPressed(final KeyEvent evt) {
		final DocumentView view = this.app.getEditor().getView();
		// With a template pending, pressing or releasing Shift or Alt re-runs selectAt at the
		// cursor, so the placement changes without a mouse move.
		if (view.pendingTemplate != null) {
			final Point cursor = getCursorPoint();
			if (cursor != null)
				this.app.getEditor().selectAt(toModelCoord(cursor.x), toModelCoord(cursor.y), evt.isShiftDown(), evt.isAltDown());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void deselect() {
		// Clearing the preview also stops paint() from drawing it.
		this.app.getEditor().getView().previewMolecule = null;
		resetState();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onKeyReleased(KeyEvent evt) {
		final DocumentView view = this.app.getEditor().getView();
		if (view.pendingTemplate != null) {
			final Point cursor = getCursorPoint();
			if (cursor != null)
				this.app.getEditor().selectAt(toModelCoord(cursor.x), toModelCoord(cursor.y), evt.isShiftDown(), evt.isAltDown());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onMouseMoved(MouseEvent evt) { onMousePressed(evt); }

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onMousePressed(MouseEvent evt) {
		final DocumentView view = this.app.getEditor().getView();
		if (view.pendingTemplate == null) 
			this.app.getPicker().pick(toModelCoord(evt.getX()), toModelCoord(evt.getY()), true, false, false, false);
		else {
			this.app.getEditor().selectAt(toModelCoord(evt.getX()), toModelCoord(evt.getY()), evt.isShiftDown(), evt.isAltDown());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onMouseReleased(MouseEvent evt) {
		final DocumentView view = this.app.getEditor().getView();
		if (view.pendingTemplate == null) {
			// Off an atom, the press handling runs first. When the grouping option is off, undo
			// grouping is switched on and the release is handled again before selectAt.
			if (!this.app.getEditor().hasAtomAt(toModelCoord(evt.getX()), toModelCoord(evt.getY()))) {
				onMousePressed(evt);
				if (!EditorOptions.grouping.enabled) {
					this.app.getUndoManager().setGrouping(true);
					onMouseReleased(evt);
				}
			}
			this.app.getEditor().selectAt(toModelCoord(evt.getX()), toModelCoord(evt.getY()), evt.isShiftDown(), evt.isAltDown());
		} else {
			final EditAction action = new TemplateAddAction(this.app, toModelCoord(evt.getX()), 
					toModelCoord(evt.getY()), evt.isShiftDown(), evt.isAltDown());
			// Only an action that changes the document is applied, stored with the undo manager
			// and followed by a view update.
			if (!action.hasNoChanges()) {
				action.apply();
				this.app.getUndoManager().addEdit(action, true);
				this.app.updateView();
			}
			// Runs whether or not the template was added, so the preview and tool state are always
			// cleared after a placing release.
			deselect();
			this.app.repaint();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onMouseDragged(MouseEvent evt) {
		// When the dragging option is on, dragging with a pending template places it right away
		// through the release handler.
		if(EditorOptions.dragging.enabled) {
			final DocumentView view = this.app.getEditor().getView();
			if (view.pendingTemplate != null)
				onMouseReleased(evt);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void paint(final Graphics2D g) {
		if (this.app.getEditor().getView().previewMolecule != null) 
			this.app.getEditor().getView().previewMolecule.draw(g);
	}
}
