package unnamed;

import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * The drawing's model: its atoms, bonds and the molecules they form, the other objects and items,
 * the selection, and the interaction state of the view.
 */
public final class Document {
	private final ArrayList<Atom> atoms = new ArrayList<Atom>();
	private final ArrayList<Bond> bonds = new ArrayList<Bond>();
	private final ArrayList<Structure> structures = new ArrayList<Structure>();
	/**
	 * Untyped, so callers cast what they take out.
	 */
	private final ArrayList objects = new ArrayList();
	private final ArrayList<Item> items = new ArrayList<Item>();
	private final ArrayList<Selectable> selection = new ArrayList<Selectable>();
	private final DocumentView interaction = new DocumentView();
	private final Editor editor;
	private final DragHandler dragHandler;
	private final AppContext context;

	private final ArrayList<HighlightElement> highlights = new ArrayList<HighlightElement>();

	public Document(final AppContext context) {
		this.context = context;
		// Each document has its own editor and drag handler on the shared context.
		this.editor = new Editor(context);
		this.dragHandler = new DragHandler(context);
	}

	/** The canvas that shows the document. */
	public final gui.twod.DrawingPanel getView() {
		// Looked up from the main window on each call.
		return context.getMainWindow().getCanvas();
	}

	public final DragHandler getDragHandler() {
		return dragHandler;
	}

	public final ArrayList<Atom> getAtoms() {
		return atoms;
	}

	public final ArrayList<Bond> getBonds() {
		return bonds;
	}

	/** The molecules: the connected fragments of the atoms. */
	public final ArrayList<Structure> getStructures() {
		return structures;
	}

	public final ArrayList getObjects() {
		return objects;
	}

	public final ArrayList<Item> getItems() {
		return items;
	}

	public final ArrayList<Selectable> getSelection() {
		return selection;
	}

	/** The molecules of which an atom is selected. */
	public final ArrayList<Structure> getSelectedMolecules() {
		final ArrayList<Structure> molecules = new ArrayList<Structure>();
		for (final Structure structure : structures) {
			// A molecule counts when any of its atoms is in the selection; selected bonds alone do
			// not count.
			if (structure.getAtoms().stream().anyMatch(selection::contains)) {
				molecules.add(structure);
			}
		}
		return molecules;
	}

	public final DocumentView getInteraction() {
		return interaction;
	}

	public final Editor getEditor() {
		return editor;
	}

	/** Rebuilds the molecules as the connected fragments of the atoms. */
	public final void restructure() {
		// Cleared first so old molecules don't remain; the molecules change only when this is
		// called.
		structures.clear();
		structures.addAll(new FragmentBuilder(atoms, false).getFragments());
	}

	/** The coloured overlays on atoms, drawn under the structures. */
	public final ArrayList<HighlightElement> getHighlights() {
		return highlights;
	}

	/** Paints the items, the overlays, then the bonds, then the atoms. */
	public final void paint(final Graphics2D g) {
		// Back to front: highlights, then items, then bonds, with atoms on top.
		for (final HighlightElement highlight : highlights) {
			highlight.draw(g);
		}
		for (final Item item : items) {
			item.draw(g);
		}
		// Every bond and atom must be the editor kind, or the cast throws.
		for (final Bond bond : bonds) {
			((EditorBond) bond).draw(g);
		}
		for (final Atom atom : atoms) {
			((EditorAtom) atom).draw(g);
		}
	}
}
