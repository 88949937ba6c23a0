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

	/** The document's atoms, all editor atoms. */
	@SuppressWarnings("unchecked")
	public final ArrayList<EditorAtom> getAtoms() {
		// An unchecked cast. A non-editor atom in the document fails only where an element is used
		// as an EditorAtom.
		return (ArrayList) context.getDocument().getAtoms();
	}

	public final boolean hasAtomAt(final float x, final float y) {
		return context.getPicker().pick(x, y, true, false, false, false) instanceof EditorAtom;
	}

	/**
	 * With a template waiting, chooses the atom it would join (the one at the point, or a new
	 * one there) and previews the template placed on it; otherwise selects what is at the point
	 * (adding to the selection with shift), or clears the selection.
	 */
	public final void selectAt(final float x, final float y, final boolean shift, final boolean alt) {
		final DocumentView view = getView();
		final Object hit = context.getPicker().pick(x, y, true, view.pendingTemplate == null, false, false);
		if (view.pendingTemplate != null) {
			EditorAtom anchor = hit instanceof EditorAtom ? (EditorAtom) hit : null;
			if (anchor == null) {
				// A new anchor takes the symbol of the template atom chosen in the template
				// manager, and sits in a molecule of its own outside the document.
				anchor = new EditorAtom(view.pendingTemplate.getAtoms().get(context.getTemplateManager().getSelectedAtomIndex())
						.getSymbol(), x, y);
				new Molecule().addAtom(anchor);
			}
			view.selectedAtom = anchor;
			view.previewMolecule = TemplateAddAction.placeTemplate(context, anchor, new EditorAtom(x, y), shift, alt);
		} else {
			if (!shift) {
				// Without shift, the old selection is cleared first.
				SelectTool.select(context.getDocument(), null);
			}
			if (hit instanceof Selectable) {
				SelectTool.select(context.getDocument(), (Selectable) hit);
			}
		}
		context.repaint();
	}

	/**
	 * Deletes the selected atoms and bonds, and the bonds of deleted atoms, as one undoable edit;
	 * with nothing selected, the hovered atom or bond. With withOrphans, atoms that the deletion
	 * leaves without bonds go too.
	 */
	public final void deleteSelection(final boolean withOrphans) {
		final Document document = context.getDocument();
		// A copy, because the selection is cleared before the edit runs.
		final ArrayList<Selectable> targets = new ArrayList<Selectable>(document.getSelection());
		if (targets.isEmpty() && document.getInteraction().hovered != null) {
			targets.add(document.getInteraction().hovered);
		}
		final ArrayList<Atom> atoms = new ArrayList<Atom>();
		final ArrayList<Bond> bonds = new ArrayList<Bond>();
		for (final Selectable target : targets) {
			if (target instanceof EditorAtom) {
				atoms.add((EditorAtom) target);
				for (final Bond bond : ((EditorAtom) target).getBonds()) {
					// A bond between two selected atoms is listed only once.
					if (!bonds.contains(bond)) {
						bonds.add(bond);
					}
				}
			} else if (target instanceof EditorBond && !bonds.contains(target)) {
				bonds.add((EditorBond) target);
			}
		}
		// An end atom goes too when all its bonds are being deleted, so deleting the only bond of
		// a two-atom molecule takes both atoms. Atoms that already have no bonds are not reached
		// here.
		for (final Bond bond : withOrphans ? new ArrayList<Bond>(bonds) : new ArrayList<Bond>()) {
			for (final Atom end : new Atom[] { bond.getStartAtom(), bond.getEndAtom() }) {
				if (!atoms.contains(end) && bonds.containsAll(end.getBonds())) {
					atoms.add(end);
				}
			}
		}
		// With nothing to delete, no edit is recorded and the selection and hover stay as they
		// were.
		if (atoms.isEmpty() && bonds.isEmpty()) {
			return;
		}
		// Selection and hover are dropped before the edit, so neither points at a deleted object.
		document.getSelection().clear();
		document.getInteraction().setHovered(null);
		final StructureEdit edit = new StructureEdit(context, atoms, bonds, false);
		edit.perform();
		context.getUndoManager().addEdit(edit, true);
		context.markModified();
		context.repaint();
	}
}
