package unnamed;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The actions of the Edit menu (undo, redo, cut, copy, paste, select all, delete), which act on
 * the selection or on a hovered table cell, and of the bond menu's arrange group (moving a bond
 * with the arrow keys).
 */
public final class Actions {
	private final AppContext context;
	private final AppAction undo;
	private final AppAction redo;
	private final AppAction cut;
	private final AppAction copy;
	private final AppAction paste;
	private final AppAction selectAll;
	private final AppAction delete;
	/**
	 * Holds copies made at copy time, so later edits to the document leave it unchanged.
	 */
	private ArrayList<Molecule> clipboard = new ArrayList<Molecule>();
	/**
	 * Kept apart from the molecule clipboard. Paste over a cell uses it first.
	 */
	private String cellClipboard;

	public Actions(final AppContext context) {
		this.context = context;
		undo = new AppAction("Undo", () -> change(true));
		redo = new AppAction("Redo", () -> change(false));
		copy = new AppAction("Copy", () -> {
			// A hovered table cell takes precedence over the selection.
			if (hoveredCell() != null) {
				cellClipboard = hoveredCell().getText();
			} else {
				copySelection();
			}
		});
		cut = new AppAction("Cut", () -> {
			final RichTextCell cell = hoveredCell();
			if (cell != null) {
				// The text is captured before the edit, so undo can restore it.
				final String text = cell.getText();
				cellClipboard = text;
				EditAction.record(context, "Cut a cell", () -> cell.setText(""), () -> cell.setText(text));
			} else {
				// Copied before deleting, so the deleted atoms can be pasted back.
				copySelection();
				context.getDocument().getEditor().deleteSelection(false);
			}
		});
		paste = new AppAction("Paste", this::pasteClipboard);
		selectAll = new AppAction("Select All", () -> {
			final Document document = context.getDocument();
			for (final Atom atom : document.getAtoms()) {
				// Every atom and bond in the document must be an editor object, or these casts
				// throw ClassCastException.
				SelectTool.select(document, (EditorAtom) atom);
			}
			for (final Bond bond : document.getBonds()) {
				SelectTool.select(document, (EditorBond) bond);
			}
			context.repaint();
		});
		delete = new AppAction("Delete", () -> context.getDocument().getEditor().deleteSelection(false));
	}

	public final AppAction getUndo() {
		return undo;
	}

	public final AppAction getRedo() {
		return redo;
	}

	public final AppAction getCut() {
		return cut;
	}

	public final AppAction getCopy() {
		return copy;
	}

	public final AppAction getPaste() {
		return paste;
	}

	public final AppAction getSelectAll() {
		return selectAll;
	}

	public final AppAction getDelete() {
		return delete;
	}

	/** The one selected bond, or else the hovered bond, or null. */
	public final EditorBond getChosenBond() {
		final Document document = context.getDocument();
		// Exactly one selected bond wins. Any other selection falls back to the hovered bond.
		if (document.getSelection().size() == 1 && document.getSelection().get(0) instanceof EditorBond) {
			return (EditorBond) document.getSelection().get(0);
		}
		return document.getInteraction().hovered instanceof EditorBond ? (EditorBond) document.getInteraction().hovered : null;
	}

	private void change(final boolean back) {
		if (back) {
			context.getUndoManager().undo();
		} else {
			context.getUndoManager().redo();
		}
		// Undo and redo both mark the document modified, since either way it differs from the
		// saved state.
		context.markModified();
		context.repaint();
	}

	/** Copies the selected atoms, with the bonds between them, as molecules. */
	private void copySelection() {
		// Keyed by the originals, so the bonds can be rebuilt between the copies.
		final HashMap<Atom, EditorAtom> copies = new HashMap<Atom, EditorAtom>();
		final Molecule molecule = new Molecule();
		for (final Selectable selected : context.getDocument().getSelection()) {
			if (selected instanceof EditorAtom) {
				final EditorAtom copy = (EditorAtom) ((EditorAtom) selected).copy();
				copies.put((EditorAtom) selected, copy);
				molecule.addAtom(copy);
			}
		}
		// Only bonds with both ends selected are copied; a selected bond without its atoms is
		// dropped.
		for (final Bond bond : context.getDocument().getBonds()) {
			if (copies.containsKey(bond.getStartAtom()) && copies.containsKey(bond.getEndAtom())) {
				final Bond copy = molecule.createBond(copies.get(bond.getStartAtom()), copies.get(bond.getEndAtom()));
				copy.setOrder(bond.getOrder());
				molecule.addBond(copy);
			}
		}
		clipboard = new FragmentBuilder(molecule.getAtoms(), false).getFragments();
	}

	/** The table cell under the cursor of a hovered table, or null. */
	private RichTextCell hoveredCell() {
		final DocumentView view = context.getDocument().getInteraction();
		if (view.hovered instanceof SpreadsheetModel && ((SpreadsheetModel) view.hovered).getActiveHandle() == HandleType.TABLE_CELL) {
			return ((SpreadsheetModel) view.hovered).cellAt(view.getMousePoint().x, view.getMousePoint().y);
		}
		return null;
	}

	/**
	 * Pastes a copied cell text into the hovered cell, or else a copy of the copied molecules, 20
	 * units down and right, as one edit.
	 */
	private void pasteClipboard() {
		final RichTextCell cell = hoveredCell();
		// Cell paste needs text copied from a cell. Otherwise molecules are pasted even over a
		// cell.
		if (cell != null && cellClipboard != null) {
			final String old = cell.getText();
			final String text = cellClipboard;
			EditAction.record(context, "Pasted into a cell", () -> cell.setText(text), () -> cell.setText(old));
			return;
		}
		if (clipboard.isEmpty()) {
			return;
		}
		final ArrayList<Molecule> molecules = new ArrayList<Molecule>();
		for (final Molecule molecule : clipboard) {
			// Each paste copies the clipboard again and offsets it from where it was copied, so
			// repeated pastes land on the same spot: an atom copied at (100, 50) pastes at (120,
			// 70) every time.
			final Molecule copy = molecule.copy();
			for (final Atom atom : copy.getAtoms()) {
				atom.getPosition().x += 20f;
				atom.getPosition().y += 20f;
			}
			molecules.add(copy);
		}
		final PasteEdit edit = new PasteEdit(context, molecules, null);
		// The edit is performed before it enters the history.
		edit.perform();
		context.getUndoManager().addEdit(edit, true);
		context.markModified();
		context.repaint();
	}

	/** Moves a bond's atoms one grid step (or one unit) in an arrow key's direction. */
	public final void move(final EditorBond bond, final int keyCode) {
		// A grid size of zero or less means no grid, so the step is one unit. With a grid of 10,
		// Left gives dx -10 and dy 0. Keys other than arrows give 0, 0 but still record an edit.
		final float step = EditorOptions.gridSize.value > 0 ? EditorOptions.gridSize.value : 1f;
		final float dx = keyCode == KeyEvent.VK_LEFT ? -step : keyCode == KeyEvent.VK_RIGHT ? step : 0f;
		final float dy = keyCode == KeyEvent.VK_UP ? -step : keyCode == KeyEvent.VK_DOWN ? step : 0f;
		// Undo shifts by the negated offsets.
		EditAction.record(context, "Moved a bond", () -> shift(bond, dx, dy), () -> shift(bond, -dx, -dy));
	}

	private static void shift(final Bond bond, final float dx, final float dy) {
		// Each end atom moves once, by the full offset.
		for (final Atom atom : new Atom[] { bond.getStartAtom(), bond.getEndAtom() }) {
			atom.getPosition().x += dx;
			atom.getPosition().y += dy;
		}
	}
}
