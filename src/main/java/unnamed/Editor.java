package unnamed;

import java.util.ArrayList;

/**
 * Edits the document as a whole: its view state, and deleting the selection.
 */
public final class Editor {
	private final AppContext context;

	public Editor(final AppContext context) {
		this.context = context;
	}

	/** The interaction state of the document's view. */
	public final DocumentView getView() {
		return context.getDocument().getInteraction();
	}

	/** What highlights the hovered object: the view. */
	public final DocumentView getHighlighter() {
		return getView();
	}

	/**
	 * Deletes the selected atoms and bonds, and the bonds of deleted atoms, as one undoable edit;
	 * with nothing selected, the hovered atom or bond. With withOrphans, atoms that the deletion
	 * leaves without bonds go too.
	 */
	public final void deleteSelection(final boolean withOrphans) {
		final Document document = context.getDocument();
		final ArrayList<Selectable> targets = new ArrayList<Selectable>(document.getSelection());
		if (targets.isEmpty() && document.getInteraction().hovered != null) {
			targets.add(document.getInteraction().hovered);
		}
		final ArrayList<Atom> atoms = new ArrayList<Atom>();
		final ArrayList<Bond> bonds = new ArrayList<Bond>();
		for (final Selectable target : targets) {
			if (target instanceof Atom2) {
				atoms.add((Atom2) target);
				for (final Bond bond : ((Atom2) target).getBonds()) {
					if (!bonds.contains(bond)) {
						bonds.add(bond);
					}
				}
			} else if (target instanceof RingBond && !bonds.contains(target)) {
				bonds.add((RingBond) target);
			}
		}
		for (final Bond bond : withOrphans ? new ArrayList<Bond>(bonds) : new ArrayList<Bond>()) {
			for (final Atom end : new Atom[] { bond.getStartAtom(), bond.getEndAtom() }) {
				if (!atoms.contains(end) && bonds.containsAll(end.getBonds())) {
					atoms.add(end);
				}
			}
		}
		if (atoms.isEmpty() && bonds.isEmpty()) {
			return;
		}
		document.getSelection().clear();
		document.getInteraction().setHovered(null);
		final StructureEdit edit = new StructureEdit(context, atoms, bonds, false);
		edit.perform();
		context.getUndoManager().addEdit(edit, true);
		context.markModified();
		context.repaint();
	}
}
