/*
 * Fixed hint texts for the status bar, one per tool plus an empty NONE, which the bar shows as a
 * blank so the line keeps its height.
 */
package unnamed;

/**
 * The hints the status bar shows.
 */
public enum StatusMessage {
	NONE(""),
	SELECT("Click an atom or bond to select it, drag to select an area. Delete removes the selection."),
	BOND("Click or drag to draw a bond. Over an atom or bond: letters, digits, +/-, Shift+3..8 and F edit it."),
	ATOM("Click to place an atom, or click an atom to change its element."),
	TABLE("Click to make a table of a chosen size, or drag out its box.");

	private final String text;

	StatusMessage(final String text) {
		this.text = text;
	}

	public final String getText() {
		return text;
	}
}
