package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * A ring as ring perception gives it.
 */
public class Ring2 extends Ring {
	public Ring2(final ArrayList<Atom> atoms, final ArrayList<Bond> bonds) {
		super(atoms, bonds);
	}

	/** The centroid of the ring's atoms. */
	public final Point3f getPoint3() {
		return Geometry.centroidOf(getAtoms());
	}
}
