package unnamed;

import javax.swing.JButton;

/**
 * A toolbar button for a symbol: a click types the symbol into the text being edited.
 */
public class SymbolItem extends JButton {
	public SymbolItem(final AppContext context, final String symbol) {
		super(symbol);
		// Not focusable, so a click leaves focus in the text editor and the symbol lands at its
		// caret.
		setFocusable(false);
		addActionListener(event -> context.getTextEditor().insert(symbol));
	}
}
