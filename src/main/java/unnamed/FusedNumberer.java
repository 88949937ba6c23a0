package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Orders the numberings of ring components joined through single atoms: first the junction atoms,
 * or with heteroatoms set the heteroatoms, get the lowest locants.
 */
public final class FusedNumberer {
	private final HashSet<Atom> junctions = new HashSet<Atom>();
	private final boolean heteroatoms;

	public FusedNumberer(final Outline outline, final boolean heteroatoms) {
		for (final FragmentHolder fragment : outline.getFragments()) {
			// An atom shared by several fragments counts once, since the set ignores duplicates.
			for (final AtomNeighbors junction : (List<AtomNeighbors>) fragment.getEntries()) {
				junctions.add(junction.getAtom());
			}
		}
		this.heteroatoms = heteroatoms;
	}

	public void order(final ArrayList numberings) {
		// Favours non-carbon atoms when heteroatoms is set, else junction atoms. List.sort is
		// stable, so equal numberings keep their order.
		numberings.sort(NumberingAssigner.lowest(
				heteroatoms ? atom -> !atom.getSymbol().equals("C") : junctions::contains));
	}
}
