/*
 * Base for non-floating toolbars that lay their buttons out in a fixed rows-by-columns grid with a
 * small left inset. Subclasses add cells built by createItem, which passes on the context and
 * style given at construction.
 */
package unnamed;

import java.awt.GridLayout;

import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

public class GridToolBar extends JToolBar {
	private final AppContext context;
	private final ToolBarStyle options;

	public GridToolBar(final AppContext context, final ToolBarStyle options,
			final int rows, final int columns) {
		this.context = context;
		this.options = options;
		setFloatable(false);
		setLayout(new GridLayout(rows, columns));
		setBorder(new EmptyBorder(0, 5, 0, 0));
	}

	protected final SymbolButton createItem(final String label, final String tooltip) {
		return new SymbolButton(context, options, label, tooltip, 12);
	}

	protected final SymbolItem createItem(final UnicodeSymbol s) {
		return createItem(s.toString(), s.getDescription());
	}
}
