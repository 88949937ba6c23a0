/*
 * Undoable paste of molecules and other objects into the document. apply adds each molecule's
 * whole structure (atoms, bonds and the structure itself) plus the extra objects; undo removes
 * those same items.
 */
package unnamed;

import java.util.ArrayList;

public final class PasteEdit extends EditAction
{
    private final ArrayList placeholders;
    private final ArrayList pastedItems;
    private final ArrayList extraEntries;
    
    /**
     * Each molecule needs at least one atom, because only its first atom is kept and the structure
     * is reached through it.
     */
    public PasteEdit(final AppContext appContext, final ArrayList molecules, final ArrayList objects) {
        super(appContext);
        this.placeholders = new ArrayList();
        this.pastedItems = new ArrayList();
        this.extraEntries = new ArrayList();
        if (molecules != null) {
            for (final Molecule molecule : (ArrayList<Molecule>) molecules) {
                // One null entry per molecule, so the list's size matches the number of pasted
                // molecules.
                this.placeholders.add(null);
                this.pastedItems.add(molecule.getAtoms().get(0));
            }
        }
        if (objects != null) {
            this.extraEntries.addAll(objects);
        }
    }
    
    @Override
    public final void apply() {
        for (final EditorAtom first : (ArrayList<EditorAtom>) this.pastedItems) {
            final Structure structure = first.getStructure();
            context.getDocument().getAtoms().addAll(structure.getAtoms());
            context.getDocument().getBonds().addAll(structure.getBonds());
            context.getDocument().getStructures().add(structure);
        }
        context.getDocument().getObjects().addAll(this.extraEntries);
    }
    
    @Override
    public final String describe() {
        return "Pasted " + describeChanges(null, null, this.extraEntries, this.placeholders, null);
    }
    
    @Override
    public final void undo() {
        for (final EditorAtom first : (ArrayList<EditorAtom>) this.pastedItems) {
            // The structure is looked up again through the stored atom when undo runs.
            final Structure structure = first.getStructure();
            context.getDocument().getAtoms().removeAll(structure.getAtoms());
            context.getDocument().getBonds().removeAll(structure.getBonds());
            context.getDocument().getStructures().remove(structure);
        }
        context.getDocument().getObjects().removeAll(this.extraEntries);
    }
}
