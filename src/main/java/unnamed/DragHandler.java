package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * Finishes a box dragged out on the canvas by creating the item tool's kind of item in it.
 */
public final class DragHandler {
	private final AppContext context;

	public DragHandler(final AppContext context) {
		this.context = context;
	}

	/**
	 * Adds an item, or with null a new item of the item tool's type from the drag anchor to the
	 * drag point, as an undoable edit.
	 */
	public final void finish(final Item item) {
		final DocumentView view = context.getDocument().getInteraction();
		Item added = item;
		if (added == null && view.anchor != null && view.dragPoint != null) {
			final TableDimensionTool tool = context.getTools().getItemTool();
			// The corners are sorted so start is top-left and end bottom-right, whichever way the
			// box was dragged: anchor (50, 10) and point (20, 40) give (20, 10) to (50, 40).
			final Point2f start = new Point2f(Math.min(view.anchor.x, view.dragPoint.x), Math.min(view.anchor.y, view.dragPoint.y));
			final Point2f end = new Point2f(Math.max(view.anchor.x, view.dragPoint.x), Math.max(view.anchor.y, view.dragPoint.y));
			added = new SpreadsheetModel(start, end, tool.getHeight(), tool.getWidth());
		}
		// Cleared even when nothing is added, so the next drag starts without a stale box.
		view.anchor = null;
		view.dragPoint = null;
		if (added != null) {
			final ArrayList<Item> items = context.getDocument().getItems();
			final Item made = added;
			// This description is also used for an item that was passed in.
			EditAction.record(context, "Added a table", () -> items.add(made), () -> items.remove(made));
		}
	}
}
