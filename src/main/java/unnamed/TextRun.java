package unnamed;

import java.awt.Color;

/**
 * A stretch of a rich text with its own font, colour, and whether the user typed it.
 */
public final class TextRun {
	private int length;
	private boolean input;
	private boolean userEdited;
	private String fontFamily;
	private int fontSize;
	/**
	 * Until set, the run is black, with font size 0 and no font family.
	 */
	private Color color = Color.BLACK;

	public void setLength(final int length) {
		this.length = length;
	}

	public int getLength() {
		return length;
	}

	/** Whether the text is a value the user gave, not a calculated one. */
	public void setInput(final boolean input) {
		this.input = input;
	}

	public boolean isInput() {
		return input;
	}

	public void setUserEdited(final boolean userEdited) {
		this.userEdited = userEdited;
	}

	public void setFontFamily(final String fontFamily) {
		this.fontFamily = fontFamily;
	}

	public void setFontSize(final int fontSize) {
		this.fontSize = fontSize;
	}

	public void setColor(final Color color) {
		this.color = color;
	}

	Color getColor() {
		return color;
	}

	int getFontSize() {
		return fontSize;
	}
}
