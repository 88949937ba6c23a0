package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The blocks of a ring set: rings that share a bond make one fragment, and fragments meet at single
 * shared atoms, the junctions. A junction is one AtomNeighbors, in the entries of every fragment
 * that meets there, with those fragments as its neighbours.
 */
public final class Outline {
	private final ArrayList<FragmentHolder> fragments = new ArrayList<FragmentHolder>();

	public Outline(final RingSet set) {
		final ArrayList<ArrayList<Ring>> blocks = new ArrayList<ArrayList<Ring>>();
		for (final Ring ring : (List<Ring>) set) {
			final ArrayList<Ring> block = new ArrayList<Ring>();
			block.add(ring);
			// Every earlier block that shares a bond with this ring is merged into it and removed.
			// Rings A and C in separate blocks, with B sharing a bond with each, end up as one
			// block.
			for (final Iterator<ArrayList<Ring>> i = blocks.iterator(); i.hasNext();) {
				final ArrayList<Ring> other = i.next();
				for (final Ring member : other) {
					if (!Collections.disjoint(member.getBonds(), ring.getBonds())) {
						block.addAll(other);
						i.remove();
						// One shared bond is enough; the rest of that block need not be checked.
						break;
					}
				}
			}
			blocks.add(block);
		}
		for (final ArrayList<Ring> block : blocks) {
			fragments.add(new FragmentHolder(block));
		}
		// Every atom is tried, but only one lying in several fragments becomes a junction.
		for (final Atom atom : (List<Atom>) set.getAtoms()) {
			final AtomNeighbors junction = new AtomNeighbors(atom);
			for (final FragmentHolder fragment : fragments) {
				if (fragment.getRingSystem().containsAtom(atom)) {
					junction.getNeighbors().add(fragment);
				}
			}
			// An atom in a single fragment is not a junction and is dropped.
			if (junction.getNeighbors().size() > 1) {
				for (final FragmentHolder fragment : (List<FragmentHolder>) junction.getNeighbors()) {
					fragment.getEntries().add(junction);
				}
			}
		}
	}

	public List<FragmentHolder> getFragments() {
		return fragments;
	}
}
