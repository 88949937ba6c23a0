package unnamed;

import javax.vecmath.Point3f;

/**
 * A virtual point: a placeholder atom for layout and stereo geometry.
 */
public class DummyAtom extends Atom {
	public DummyAtom(final String symbol, final Point3f position) {
		super(symbol, position);
	}

	/** A placeholder neighbour, placed later. */
	public DummyAtom() {
		// Starts at the origin with symbol "q"; its place is set afterwards.
		this("q", new Point3f());
	}

	/** The sum of its bond orders: 4 where a triple or two double bonds hold the atom straight. */
	public float getSize() {
		// An atom with no bonds has size 0.
		float size = 0f;
		for (final Bond bond : getBonds()) {
			size += bond.getOrder().getValue();
		}
		return size;
	}
}
