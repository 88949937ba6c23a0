package unnamed;

import java.awt.Cursor;

/**
 * The cursors a tool can show over the canvas.
 */
public enum CursorType {
	TEXT(Cursor.TEXT_CURSOR);

	private final int cursor;

	CursorType(final int cursor) {
		this.cursor = cursor;
	}

	public final Cursor getCursor() {
		// Looks up the shared predefined cursor for the stored type code.
		return Cursor.getPredefinedCursor(cursor);
	}
}
