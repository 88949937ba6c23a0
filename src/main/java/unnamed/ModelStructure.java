package unnamed;

import javax.vecmath.Point3f;

/**
 * A structure used as a working copy of a molecule for layout and force-field models.
 */
public class ModelStructure extends Structure {
	/** Multiplies the positions by the factor, about the centre or the origin. */
	public final void scale(final float factor, final boolean aboutCenter) {
		final Point3f centre = aboutCenter ? getCenter() : new Point3f();
		for (final Atom atom : getAtoms()) {
			final Point3f p = atom.getPosition();
			p.sub(centre);
			p.scale(factor);
			p.add(centre);
		}
	}
}
