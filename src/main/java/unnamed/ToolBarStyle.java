package unnamed;

import java.awt.Font;

/**
 * How a symbol toolbar's buttons look: the font of their symbols.
 */
public final class ToolBarStyle {
	private final String fontFamily;

	public ToolBarStyle(final String fontFamily) {
		this.fontFamily = fontFamily;
	}

	/** The symbol font at a size. */
	public final Font getFont(final int size) {
		// Builds a new font on every call, always in the plain style.
		return new Font(fontFamily, Font.PLAIN, size);
	}
}
