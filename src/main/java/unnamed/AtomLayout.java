package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3f;

/**
 * Lays out atoms and bonds in 2-D with FraczekLayout at the drawing's bond length, about the place
 * the atoms held; placed atoms keep their positions.
 */
public final class AtomLayout {
	private final Molecule molecule = new Molecule();

	@SuppressWarnings("unchecked")
	public AtomLayout(final List atoms, final List bonds) {
		// The caller's atoms themselves are added, not copies, so the layout moves them.
		molecule.getAtoms().addAll(atoms);
		molecule.getBonds().addAll(bonds);
	}

	/** Runs the layout and writes the new coordinates into the atoms. */
	public void apply() {
		if (molecule.getAtoms().isEmpty()) {
			return;
		}
		final float length = AppConfig.defaults.bondLength.value;
		// The centre is taken before scaling, so it is in drawing units.
		final Point3f centre = molecule.getCenter();
		boolean anyPlaced = false;
		for (final EditorAtom atom : molecule.getAtoms()) {
			// The layout runs at unit bond length. With a length of 30, (60, 30) becomes (2, 1),
			// and the scale is undone afterwards.
			atom.getPosition().scale(1f / length);
			anyPlaced |= atom.isPlaced();
		}
		new FraczekLayout().layout(molecule, new ArrayList());
		for (final EditorAtom atom : molecule.getAtoms()) {
			atom.getPosition().scale(length);
		}
		// Recentred only when no atom was placed; otherwise the placed atoms anchor the result.
		if (!anyPlaced) {
			molecule.setCenter(centre);
		}
	}
}
