package unnamed;

import java.util.Arrays;

/**
 * Bond directions round an atom and the bisectors of the gaps between them.
 */
public final class AngleUtil {
	/** The directions from the atom to its neighbours, sorted. */
	public static double[] neighborAngles(final Atom atom) {
		final double[] angles = new double[atom.getBonds().size()];
		for (int i = 0; i < angles.length; i++) {
			final Atom other = atom.getBonds().get(i).getOtherAtom(atom);
			angles[i] = Geometry.angleBetween(atom.getPosition().x, atom.getPosition().y, other.getPosition().x,
					other.getPosition().y, 0.0, true);
		}
		Arrays.sort(angles);
		return angles;
	}

	public double[] getAngles(final Atom atom) {
		return neighborAngles(atom);
	}

	/** The bisectors of the gaps between the directions, the widest first. */
	public double[] normalizeAngles(final double[] angles) {
		final double[] sorted = angles.clone();
		Arrays.sort(sorted);
		return bisectorAngles(sorted);
	}

	/** The bisectors of the gaps between sorted directions, the widest gap first. */
	public static double[] bisectorAngles(final double[] sortedAngles) {
		final int n = sortedAngles.length;
		if (n == 0) {
			// With no neighbours there is a single bisector, 0.
			return new double[] { 0.0 };
		}
		// Boxed indices let Arrays.sort take a comparator. Its sort is stable, so equal gaps keep
		// their index order.
		final Double[] order = new Double[n];
		final double[] gaps = new double[n];
		for (int i = 0; i < n; i++) {
			// The last gap wraps round past 2π. Sorted directions 0 and π/2 give gaps π/2 and
			// 3π/2, so the bisectors are 5π/4 and then π/4. A single direction gives one gap of 2π
			// and a bisector opposite it.
			gaps[i] = i + 1 < n ? sortedAngles[i + 1] - sortedAngles[i] : sortedAngles[0] + 2 * Math.PI - sortedAngles[i];
			order[i] = (double) i;
		}
		Arrays.sort(order, (a, b) -> Double.compare(gaps[b.intValue()], gaps[a.intValue()]));
		final double[] bisectors = new double[n];
		for (int i = 0; i < n; i++) {
			final int k = order[i].intValue();
			bisectors[i] = Geometry.normalizeAngle(sortedAngles[k] + gaps[k] / 2, false, false);
		}
		return bisectors;
	}
}
