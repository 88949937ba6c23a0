package unnamed;

/**
 * The in-place editor of texts on the canvas; while it edits a table cell, the arrow keys move
 * it from cell to cell.
 */
public final class TextEditor {
	private RichTextCell cell;

	/** Whether a table cell is being edited. */
	public final boolean isEditing() {
		return cell != null;
	}

	/** Moves the edited cell by columns (dx) and rows (dy), staying inside the table. */
	public final void move(final int dx, final int dy) {
		final SpreadsheetModel table = cell.getTable();
		final int row = Math.max(0, Math.min(table.getRowCount() - 1, cell.getRow() + dy));
		final int column = Math.max(0, Math.min(table.getColumnCount() - 1, cell.getColumn() + dx));
		cell = table.getTable().get(row).get(column);
	}
}
