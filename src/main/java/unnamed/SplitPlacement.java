package unnamed;

import java.util.ArrayList;

/**
 * Molecules of a page split into a left and a right group, each molecule by its first atom.
 */
public final class SplitPlacement {
	private final ArrayList leftAtoms;
	private final ArrayList rightAtoms;

	public SplitPlacement(final AppContext context, final Canvas canvas, final int width, final int height,
			final ArrayList leftAtoms, final ArrayList rightAtoms, final boolean centred) {
		// The lists are kept as given, not copied, so later changes to them show through the
		// getters.
		this.leftAtoms = leftAtoms;
		this.rightAtoms = rightAtoms;
	}

	public final ArrayList getLeftAtoms() {
		return leftAtoms;
	}

	public final ArrayList getRightAtoms() {
		return rightAtoms;
	}
}
