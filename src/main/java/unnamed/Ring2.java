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
		final Point3f centre = new Point3f();
		for (final Atom atom : getAtoms()) {
			centre.add(atom.getPosition());
		}
		centre.scale(1f / getAtoms().size());
		return centre;
	}
}
