package unnamed;

import java.util.ArrayList;

/**
 * A stereo element round a centre (an atom or a bond) with its ordered neighbours; dummies fill
 * the places of missing neighbours. valid is false when no element could be built, invalid when
 * the last reading of the drawing failed.
 */
public abstract class StereoBase {
	protected final Object centre;
	protected final Atom[] neighbours;
	protected final ArrayList<DummyAtom> dummies = new ArrayList<DummyAtom>();
	/**
	 * valid and invalid are separate flags, not opposites. An element can be built (valid) while
	 * its last reading failed (invalid).
	 */
	protected boolean valid = true;
	protected boolean invalid;
	/** Set by a subclass once its configuration is fixed, so drawings are no longer read. */
	protected boolean applied;

	protected StereoBase(final Object centre, final int count) {
		this.centre = centre;
		// The slots start null until a subclass fills them. Dummies stand in for missing
		// neighbours.
		this.neighbours = new Atom[count];
	}

	/** Reads the configuration from the drawing's wedges and angles. */
	public abstract void applyStereo();

	/** Reads the configuration from the coordinates. */
	public abstract void computeGeometry();

	protected final int neighbourIndex(final Atom atom) {
		for (int i = 0; i < neighbours.length; i++) {
			// Atoms are compared by identity, so an equal copy of a neighbour is not found.
			if (neighbours[i] == atom) {
				return i;
			}
		}
		return -1;
	}
}
