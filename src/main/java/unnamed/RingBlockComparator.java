/*
 * Ranks ring fragments by passing b before a at each tier, so the larger value sorts first. The
 * tiers are item count, then ring-system atom count, then non-carbon atom count.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

/**
 * Ranks ring fragments, the senior first: more rings, then more ring atoms, then more heteroatoms.
 */
public final class RingBlockComparator implements Comparator<FragmentHolder> {
	@Override
	public int compare(final FragmentHolder a, final FragmentHolder b) {
		// The arguments are reversed so the order is descending: a fragment with 3 items sorts
		// before one with 2.
		int order = Integer.compare(b.getItems().size(), a.getItems().size());
		if (order == 0) {
			order = Integer.compare(b.getRingSystem().getAtoms().size(), a.getRingSystem().getAtoms().size());
		}
		return order != 0 ? order : Integer.compare(heteroatoms(b), heteroatoms(a));
	}

	private static int heteroatoms(final FragmentHolder fragment) {
		int count = 0;
		for (final Atom atom : (List<Atom>) fragment.getRingSystem().getAtoms()) {
			// Every symbol other than "C" counts as a heteroatom.
			if (!atom.getSymbol().equals("C")) {
				count++;
			}
		}
		return count;
	}
}
