package unnamed;

import java.awt.Insets;

/**
 * A symbol button in a toolbar's style, with a tooltip.
 */
public final class SymbolButton extends SymbolItem {
	public SymbolButton(final AppContext context, final ToolBarStyle style, final String label, final String tooltip, final int size) {
		super(context, label);
		setFont(style.getFont(size));
		setToolTipText(tooltip);
		// One-pixel margins keep the symbol buttons tight in the toolbar.
		setMargin(new Insets(1, 1, 1, 1));
	}
}
