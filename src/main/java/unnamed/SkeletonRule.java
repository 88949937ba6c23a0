package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The skeleton as the von Baeyer rules rank it: the largest main ring, the largest main bridge, the
 * main ring divided most evenly, then the lowest superscripts, the locants where the secondary
 * bridges join the rest.
 */
public final class SkeletonRule extends NumberingRule {
	@Override
	protected List<Integer> key(final BridgeName candidate) {
		final ArrayList<ArrayList<Atom>> secondary = new ArrayList<ArrayList<Atom>>();
		final List<Atom> order = candidate.order(secondary);
		final int size = candidate.getRing().getAtoms().size();
		final int critical = candidate.critical();
		final ArrayList<Integer> locants = new ArrayList<Integer>();
		for (final ArrayList<Atom> path : secondary) {
			// 1-based positions in the numbering order of both ends of each secondary bridge.
			locants.add(order.indexOf(path.get(0)) + 1);
			locants.add(order.indexOf(path.get(path.size() - 1)) + 1);
		}
		locants.sort(null);
		// Negated sizes give larger rings and bridges the smaller keys; e.g. a ring of 8 gives -8.
		// The third entry measures how unevenly the main ring divides.
		locants.addAll(0, List.of(-size, -candidate.getBridge().size(), Math.abs(size - 2 * critical)));
		return locants;
	}
}
