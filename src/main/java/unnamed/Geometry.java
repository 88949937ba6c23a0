package unnamed;

import java.awt.geom.Point2D;

import java.util.Collection;

import javax.vecmath.Point3f;

/**
 * Plane geometry with y pointing down, as on the canvas: directions are counter-clockwise on
 * screen, so a point at angle a and distance r from (x, y) lies at (x + r cos a, y - r sin a).
 */
public final class Geometry {
	private Geometry() {
	}

	/** The direction from the first point to the second plus an offset; wrapped into [0, 2 pi) if asked. */
	public static double angleBetween(final double x1, final double y1, final double x2, final double y2,
			final double offset, final boolean wrap) {
		// y1 - y2 turns screen y upward: from (0, 0) to (0, -1) the angle is pi/2.
		final double angle = Math.atan2(y1 - y2, x2 - x1) + offset;
		return wrap ? normalizeAngle(angle, false, false) : angle;
	}

	public static double angle(final Point2D from, final Point2D to, final double offset, final boolean wrap) {
		return angleBetween(from.getX(), from.getY(), to.getX(), to.getY(), offset, wrap);
	}

	public static double angleBetween(final double x1, final double y1, final double x2, final double y2) {
		return angleBetween(x1, y1, x2, y2, 0.0, false);
	}

	/** An angle wrapped into (-pi, pi] when signed, else [0, 2 pi); folded into [0, pi] when asked. */
	public static double normalizeAngle(final double angle, final boolean signed, final boolean fold) {
		// Java's % keeps the sign, so negatives are shifted up: -pi/2 becomes 3pi/2.
		double a = angle % (2 * Math.PI);
		if (a < 0) {
			a += 2 * Math.PI;
		}
		if (fold) {
			// Folding gives the size of the turn either way: 3pi/2 becomes pi/2.
			return Math.min(a, 2 * Math.PI - a);
		}
		// Exactly pi stays pi, the top of the signed range.
		return signed && a > Math.PI ? a - 2 * Math.PI : a;
	}

	public static double distance(final double x1, final double y1, final double x2, final double y2) {
		return Math.hypot(x2 - x1, y2 - y1);
	}

	public static Point3f centroidOf(final Collection<? extends Atom> atoms) {
		final Point3f centre = new Point3f();
		for (final Atom atom : atoms) {
			centre.add(atom.getPosition());
		}
		// An empty collection gives the origin instead of dividing by zero.
		centre.scale(atoms.isEmpty() ? 0f : 1f / atoms.size());
		return centre;
	}

	public static boolean isWithin(final double value, final double low, final double high) {
		// Both ends count as within.
		return value >= low && value <= high;
	}
}
