package unnamed;

import java.awt.Shape;
import java.awt.geom.Path2D;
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

	/** The polygon through the atoms' positions, in path order. */
	public final Shape getOutline() {
		final Path2D.Float outline = new Path2D.Float();
		for (final Atom atom : getAtoms()) {
			if (outline.getCurrentPoint() == null) {
				outline.moveTo(atom.getPosition().x, atom.getPosition().y);
			} else {
				outline.lineTo(atom.getPosition().x, atom.getPosition().y);
			}
		}
		outline.closePath();
		return outline;
	}
}
