package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Point2f;

/**
 * Orients an amino acid group
 */
public final class CarboxylGeometryRule
	extends GeometryRule
{

	/**
	 * Amino acid matching pattern
	 */
	private final static Fragment carboxylPattern;

	static {
		FragmentTable fragTable = new FragmentTable();
		Fragment frag = fragTable.parse(
			"[N;H2X3R0,H1X3R1][CX4;H1,H2;R1,R0][CX3R0](=[OX1R0])[OX2H1R0]");

		carboxylPattern = frag;
	}

	/**
	 * @see GeometryRule#matches(Structure)
	 */
	@Override
	public final boolean matches(Structure occupied)
	{

		if (occupied == null) return false;

		AtomSurfaceCalculator aa = new AtomSurfaceCalculator(occupied);

		// Only a single match fires; zero or multiple matches leave the layout alone.
		if (aa.countMatches(carboxylPattern) == 1) return true;

		return false;
	}

	/**
	 * @see GeometryRule#apply(Structure, Point2f[])
	 */
	@Override
	public final void apply(Structure occupied, Point2f[] oriented)
	{

		if (occupied == null) return;

		AtomSurfaceCalculator aa = new AtomSurfaceCalculator(occupied);

		ArrayList<HashMap<Atom, Atom>> breed = aa.findMatches(carboxylPattern);

		if (!breed.isEmpty()) {

			HashMap<Atom, Atom> match = breed.get(0);
			Atom refAtom = match.get(carboxylPattern.getAtoms().get(0));
			Atom refCarbon = match.get(carboxylPattern.getAtoms().get(2));
			Atom refOxygen = match.get(carboxylPattern.getAtoms().get(3));
			// The point named nitro is actually the carboxyl carbon, and ketoC the double-bonded
			// oxygen.
			Point2f nitro = oriented[occupied.getAtoms().indexOf(refCarbon)];
			Point2f ketoC = oriented[occupied.getAtoms().indexOf(refOxygen)];

			// rotate entire molecule
			double targetMax = 0.5 * Math.PI - Geometry.angleBetween(
				nitro.x,
				nitro.y,
				ketoC.x,
				ketoC.y,
				0.0f,
				false);

			for (Point2f bond : oriented) {
				if (bond != nitro) {
					float recipLength = bond.distance(nitro);
					double spin = Geometry.angleBetween(
						nitro.x,
						nitro.y,
						bond.x,
						bond.y,
						targetMax,
						false);

					bond.x = nitro.x + recipLength * (float) Math.cos(spin);
					bond.y = nitro.y - recipLength * (float) Math.sin(spin);
				}
			}

			// invert entire molecule, if the nitrogen lies left of the carboxyl carbon
			float offset = oriented[occupied.getAtoms().indexOf(refAtom)].x -
					nitro.x;

			// The mirror is about x = 0, not about a particular atom.
			if (offset < 0) {
				for (Point2f mirror : oriented) {
					mirror.x = -mirror.x;
				}
			}

			// if the nitrogen is not level with the carboxyl carbon, reflect the other atoms
			// around the alpha carbon
			float deltaY = Math.abs(oriented[occupied.getAtoms().indexOf(refAtom)].y -
					nitro.y);

			// Threshold 0.25 in layout units, after the 1/5 scaling.
			if (deltaY > 0.25) {

				Atom refNeighbor = match.get(carboxylPattern.getAtoms().get(1));
				Atom refNeighbor2 = match.get(carboxylPattern.getAtoms().get(4));

				Point2f neighborN1 = oriented[occupied.getAtoms().indexOf(refNeighbor)];
				Point2f neighborN2 = oriented[occupied.getAtoms().indexOf(refNeighbor2)];

				for (Point2f mirror : oriented) {
					// Only the four matched atoms are left in place; every other atom is rotated
					// about the alpha carbon.
					if (mirror != neighborN1 && mirror != nitro && mirror != ketoC && mirror != neighborN2) {
						// reflect the angle at -60 degrees
						double alpha = -1.0471975511965976 - Geometry.angleBetween(
							neighborN1.x,
							neighborN1.y,
							mirror.x,
							mirror.y,
							0.0,
							false);

						double dist = Geometry.distance(neighborN1.x, neighborN1.y, mirror.x, mirror.y);

						mirror.set(
							(float) (neighborN1.x +
									Math.cos(
										alpha) *
											dist),
							(float) (neighborN1.y -
									Math.sin(
										alpha) *
											dist));
					}
				}

			}

		}
	}
}
