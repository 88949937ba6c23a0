package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Finds every ring of a molecule: each simple cycle of bonds, not only the smallest set.
 */
public final class RingFinder {
	private final Molecule molecule;

	public RingFinder(final Molecule molecule) {
		this.molecule = molecule;
	}

	/** Each ring as the set of its bonds. */
	public ArrayList<HashSet<Bond>> findRings() {
		final ArrayList<HashSet<Bond>> rings = new ArrayList<HashSet<Bond>>();
		final ArrayList<EditorAtom> atoms = molecule.getAtoms();
		for (int s = 0; s < atoms.size(); s++) {
			walk(atoms.get(s), atoms.get(s), s, new ArrayList<Bond>(), new HashSet<Atom>(), rings);
		}
		return rings;
	}

	/** Extends a path from the start through atoms after it in the list, keeping each closed cycle once. */
	private void walk(final Atom start, final Atom at, final int first, final ArrayList<Bond> path, final HashSet<Atom> seen,
			final ArrayList<HashSet<Bond>> rings) {
		seen.add(at);
		for (final Bond bond : at.getBonds()) {
			final Atom next = bond.getOtherAtom(at);
			// At least two bonds already on the path plus a new closing bond makes at least 3
			// atoms, and the new bond keeps the path from closing back along itself.
			if (next == start && path.size() >= 2 && !path.contains(bond)) {
				final HashSet<Bond> ring = new HashSet<Bond>(path);
				ring.add(bond);
				// Each cycle is reached in both directions; comparing bond sets keeps one copy.
				if (!rings.contains(ring)) {
					rings.add(ring);
				}
			} else if (!seen.contains(next) && molecule.getAtoms().indexOf(next) > first) {
				path.add(bond);
				walk(start, next, first, path, seen, rings);
				path.remove(path.size() - 1);
			}
		}
		// The atom is released on backtrack so other paths may pass through it.
		seen.remove(at);
	}
}
