package unnamed;

import javax.vecmath.Point3f;

/**
 * Gives the standard form of a molecule that descriptors run on: a copy, its rings perceived,
 * with its hydrogens as atoms when asked.
 */
public final class Standardizer {
	public Molecule standardize(final Molecule molecule, final boolean explicitHydrogens) {
		// The work is done on a copy, so the caller's molecule keeps its implicit hydrogens.
		final Molecule copy = molecule.copy();
		// The walk starts at the last original atom and goes back, so hydrogens appended in the
		// loop are never visited. When explicitHydrogens is false, the loop never runs.
		for (int i = copy.getAtoms().size() - 1; explicitHydrogens && i >= 0; i--) {
			final EditorAtom atom = copy.getAtoms().get(i);
			final int count = atom.getImplicitHydrogens();
			atom.setHydrogenCount(0);
			for (int h = 0; h < count; h++) {
				final Point3f p = atom.getPosition();
				// Each hydrogen sits 10 units from its atom, and successive hydrogens are 2.1
				// radians apart.
				final EditorAtom hydrogen = new EditorAtom("H", p.x + 10f * (float) Math.cos(h * 2.1), p.y + 10f * (float) Math.sin(h * 2.1));
				copy.addAtom(hydrogen);
				copy.addBond(copy.createBond(atom, hydrogen));
			}
		}
		// This runs after the hydrogens are bonded, so ring perception sees the final bonds.
		copy.prepare();
		copy.setStandardized(true);
		return copy;
	}
}
