package unnamed;

import java.awt.Component;

/**
 * Sets the canvas's cursor for the active tool.
 */
public final class Cursors {
	private final Component canvas;

	public Cursors(final Component canvas) {
		this.canvas = canvas;
	}

	/** Back to the default cursor. */
	public final void reset() {
		// A null cursor makes the canvas show its parent's cursor.
		canvas.setCursor(null);
	}

	public final void set(final CursorType type) {
		canvas.setCursor(type.getCursor());
	}
}
