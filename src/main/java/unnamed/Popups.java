/*
 * Builds one popup menu of element symbols and opens item editors for whatever is hovered on the
 * canvas. Choosing a symbol turns the hovered atom into that element through a SubstituentEdit.
 * The edit is performed, recorded with the undo manager, and then the document is marked modified
 * and redrawn. The text and bracket popups both open the item popup for the hovered object, and
 * only when it is an Item.
 */
package unnamed;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The popups over the canvas: the atom popup of common elements, and the editors of text
 * cells, brackets and other items.
 */
public final class Popups {
	private static final String[] ELEMENTS = { "C", "H", "N", "O", "S", "P", "F", "Cl", "Br", "I" };
	private final AppContext context;
	private final JPopupMenu atomPopup = new JPopupMenu();

	public Popups(final AppContext context) {
		this.context = context;
		for (final String symbol : ELEMENTS) {
			final JMenuItem item = new JMenuItem(symbol);
			item.addActionListener(event -> {
				// The hovered object is read when a menu item is chosen, not when the popup was
				// opened.
				final Selectable hovered = context.getDocument().getInteraction().hovered;
				// Choosing the symbol the atom already has does nothing, so no empty edit enters
				// the undo history.
				if (hovered instanceof EditorAtom && !((EditorAtom) hovered).getSymbol().equals(symbol)) {
					final SubstituentEdit edit = new SubstituentEdit(context, (EditorAtom) hovered, symbol);
					edit.perform();
					context.getUndoManager().addEdit(edit, true);
					context.markModified();
					context.repaint();
				}
			});
			atomPopup.add(item);
		}
	}

	public final boolean isShowing() {
		return atomPopup.isVisible();
	}

	/** Shows the elements to turn the hovered atom into, at an offset from the cursor. */
	public final void showAtomPopup(final int x, final int y) {
		final Component canvas = context.getMainWindow().getCanvas();
		// JPopupMenu.show needs its invoker on screen, because it looks up the invoker's screen
		// location.
		if (canvas.isShowing()) {
			final Point at = context.getMainWindow().getCanvas().getCursorPoint();
			// The offset is added to the cursor point: a cursor at (100, 50) with x = 10 and y = 5
			// opens the popup at (110, 55) in canvas coordinates.
			atomPopup.show(canvas, at.x + x, at.y + y);
		}
	}

	public final void showTextPopup(final int x, final int y) {
		showHovered();
	}

	public final void showBracketPopup(final boolean left) {
		showHovered();
	}

	public final void showItemPopup(final Item item) {
		new ItemPopup(context, item, null).show();
	}

	private void showHovered() {
		if (context.getDocument().getInteraction().hovered instanceof Item) {
			showItemPopup((Item) context.getDocument().getInteraction().hovered);
		}
	}
}
