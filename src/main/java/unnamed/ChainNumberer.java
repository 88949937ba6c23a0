package unnamed;

import java.util.ArrayList;

/**
 * Orders fused numberings so that the locants of the fusion points come as low as possible.
 */
public final class ChainNumberer {
	public void order(final ArrayList numberings) {
		// Compares each numbering's fusion locants in ascending order, so the lowest set comes
		// first.
		numberings.sort((a, b) -> NumberingAssigner.compare(sorted((NumberingPath) a), sorted((NumberingPath) b)));
	}

	private static ArrayList<LocantLabel> sorted(final NumberingPath numbering) {
		// Copies, so sorting leaves the numbering's own list in its order.
		final ArrayList<LocantLabel> labels = new ArrayList<LocantLabel>(numbering.getFusionLocants());
		labels.sort(null);
		return labels;
	}
}
