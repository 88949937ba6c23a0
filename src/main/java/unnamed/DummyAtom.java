package unnamed;

import javax.vecmath.Point3f;

/**
 * A virtual point: a placeholder atom for layout and stereo geometry.
 */
public class DummyAtom extends Atom {
	public DummyAtom(final String symbol, final Point3f position) {
		super(symbol, position);
	}
}
