package unnamed;

import java.util.ArrayList;

/**
 * Undoable insertion of pasted structures and extra document objects.
 */
public final class PasteEdit extends EditAction
{
    private final ArrayList placeholders;
    private final ArrayList pastedItems;
    private final ArrayList extraEntries;
    
    public PasteEdit(final AppContext appContext, final ArrayList list, final ArrayList c) {
        super(appContext);
        this.placeholders = new ArrayList();
        this.pastedItems = new ArrayList();
        this.extraEntries = new ArrayList();
        if (list != null) {
            for (final Molecule molecule : (ArrayList<Molecule>) list) {
                // One null placeholder per molecule lets describe count pasted structures.
                this.placeholders.add(null);
                // Each pasted molecule is represented by its first atom; apply and undo reach the
                // whole structure through it, so an empty molecule fails here.
                this.pastedItems.add((EditorAtom) molecule.getAtoms().get(0));
            }
        }
        if (c != null) {
            this.extraEntries.addAll(c);
        }
    }
    
    @Override
    public final void apply() {
        for (final EditorAtom atom2 : (ArrayList<EditorAtom>) this.pastedItems) {
            final Structure structure = atom2.getStructure();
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
        // Undo removes exactly what apply added, in the same order.
        for (final EditorAtom atom2 : (ArrayList<EditorAtom>) this.pastedItems) {
            final Structure structure = atom2.getStructure();
            context.getDocument().getAtoms().removeAll(structure.getAtoms());
            context.getDocument().getBonds().removeAll(structure.getBonds());
            context.getDocument().getStructures().remove(structure);
        }
        context.getDocument().getObjects().removeAll(this.extraEntries);
    }
}
