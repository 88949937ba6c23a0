package unnamed;

import java.util.ArrayList;

/**
 * The atoms of a ring system as a graph in which to look for cycles.
 */
public final class RingGraph {
	private final ArrayList<Atom> atoms = new ArrayList<Atom>();

	public ArrayList<Atom> getAtoms() {
		return atoms;
	}

	/**
	 * Every simple cycle through the start atom over the graph's atoms, once each, as a ring path
	 * that begins with the start atom; cycles through the excluded atom (null for none) are left out.
	 */
	public ArrayList<Ring> findCycles(final Atom start, final Atom exclude) {
		final ArrayList<Ring> cycles = new ArrayList<Ring>();
		final ArrayList<Atom> path = new ArrayList<Atom>();
		path.add(start);
		extend(path, new ArrayList<Bond>(), exclude, cycles);
		return cycles;
	}

	private void extend(final ArrayList<Atom> path, final ArrayList<Bond> bonds, final Atom exclude,
			final ArrayList<Ring> cycles) {
		final Atom last = path.get(path.size() - 1);
		for (final Bond bond : last.getBonds()) {
			final Atom next = bond.getOtherAtom(last);
			// Steps are limited to the graph's own atoms and never enter the excluded atom.
			if (next == exclude || !atoms.contains(next)) {
				continue;
			}
			// The bond list grows in step with the path, so when a cycle closes it holds the
			// closing bond too.
			bonds.add(bond);
			// each cycle is met in both directions; the one leaving by the earlier atom is kept
			if (next == path.get(0) && path.size() > 2 && atoms.indexOf(path.get(1)) < atoms.indexOf(last)) {
				// RingPathImpl copies both lists, so the backtracking below leaves stored cycles
				// unchanged.
				cycles.add(new RingPathImpl(path, bonds));
			} else if (!path.contains(next)) {
				path.add(next);
				extend(path, bonds, exclude, cycles);
				path.remove(path.size() - 1);
			}
			bonds.remove(bonds.size() - 1);
		}
	}
}
