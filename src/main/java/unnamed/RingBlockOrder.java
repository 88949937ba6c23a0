package unnamed;

import java.util.Comparator;
import java.util.List;

/**
 * Orders a fragment's junctions by where their atoms stand in the fragment's first numbering (in
 * its atom order while it has none), so the fusion locants come in ascending order.
 */
public final class RingBlockOrder implements Comparator<AtomNeighbors> {
	private final FragmentHolder fragment;

	public RingBlockOrder(final FragmentHolder fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(final AtomNeighbors a, final AtomNeighbors b) {
		return Integer.compare(position(a.getAtom()), position(b.getAtom()));
	}

	private int position(final Atom atom) {
		final RingSystem system = fragment.getRingSystem();
		if (system.getNumberings().isEmpty()) {
			// Before any numbering exists, the position is the atom's index in the system's atom
			// list.
			return system.getAtoms().indexOf(atom);
		}
		final List<Locant> first = (List<Locant>) system.getNumberings().get(0);
		for (int i = 0; i < first.size(); i++) {
			// Atoms are matched by identity, not equality.
			if (first.get(i).getAtom() == atom) {
				return i;
			}
		}
		// A junction atom missing from the first numbering gets -1 and sorts before every numbered
		// one.
		return -1;
	}
}
