/*
 * Turns and mirrors a 2D layout so that a structure's single amino-acid group takes a fixed
 * orientation. matches demands exactly one pattern embedding. apply uses the first one and edits
 * the Point2f objects of oriented in place, and these must be indexed like structure.getAtoms().
 */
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
		// Parsed once for the class. apply reads the pattern atoms by position: 0 nitrogen, 1
		// alpha carbon, 2 carboxyl carbon, 3 carbonyl oxygen, 4 hydroxyl oxygen.
		FragmentTable fragmentTable = new FragmentTable();
		Fragment fragment = fragmentTable.parse(
			"[N;H2X3R0,H1X3R1][CX4;H1,H2;R1,R0][CX3R0](=[OX1R0])[OX2H1R0]");

		carboxylPattern = fragment;
	}

	/**
	 * @see GeometryRule#matches(Structure)
	 */
	@Override
	public final boolean matches(Structure structure)
	{

		if (structure == null) return false;

		Embedder embedder = new Embedder(structure);

		// Two or more groups give false, so CorrectionRules tries its next rule.
		if (embedder.countMatches(carboxylPattern) == 1) return true;

		return false;
	}

	/**
	 * @see GeometryRule#apply(Structure, Point2f[])
	 */
	@Override
	public final void apply(Structure structure, Point2f[] oriented)
	{

		if (structure == null) return;

		Embedder embedder = new Embedder(structure);

		ArrayList<HashMap<Atom, Atom>> matches = embedder.findMatches(carboxylPattern);

		if (!matches.isEmpty()) {

			HashMap<Atom, Atom> match = matches.get(0);
			Atom refNitrogen = match.get(carboxylPattern.getAtoms().get(0));
			Atom refCarbon = match.get(carboxylPattern.getAtoms().get(2));
			Atom refOxygen = match.get(carboxylPattern.getAtoms().get(3));
			Point2f carboxylCarbon = oriented[structure.getAtoms().indexOf(refCarbon)];
			Point2f carbonylOxygen = oriented[structure.getAtoms().indexOf(refOxygen)];

			// rotate entire molecule
			double rotation = 0.5 * Math.PI - Geometry.angleBetween(
				carboxylCarbon.x,
				carboxylCarbon.y,
				carbonylOxygen.x,
				carbonylOxygen.y,
				0.0f,
				false);

			// rotation is π/2 minus the carbonyl oxygen's current angle. Every point except the
			// carboxyl carbon keeps its distance to that carbon and is placed at the angle
			// angleBetween returns with rotation as its offset argument.
			for (Point2f point : oriented) {
				if (point != carboxylCarbon) {
					float distance = point.distance(carboxylCarbon);
					double angle = Geometry.angleBetween(
						carboxylCarbon.x,
						carboxylCarbon.y,
						point.x,
						point.y,
						rotation,
						false);

					point.x = carboxylCarbon.x + distance * (float) Math.cos(angle);
					point.y = carboxylCarbon.y - distance * (float) Math.sin(angle);
				}
			}

			// invert entire molecule, if the nitrogen lies left of the carboxyl carbon
			float offset = oriented[structure.getAtoms().indexOf(refNitrogen)].x -
					carboxylCarbon.x;

			if (offset < 0) {
				// Negating every x, the carboxyl carbon's too, mirrors about the y axis, and the
				// held references follow the moved objects.
				for (Point2f mirror : oriented) {
					mirror.x = -mirror.x;
				}
			}

			// if the nitrogen is not level with the carboxyl carbon, reflect the other atoms
			// around the alpha carbon
			float deltaY = Math.abs(oriented[structure.getAtoms().indexOf(refNitrogen)].y -
					carboxylCarbon.y);

			// A vertical gap of 0.3 triggers the reflection; 0.2 does not.
			if (deltaY > 0.25) {

				Atom refAlphaCarbon = match.get(carboxylPattern.getAtoms().get(1));
				Atom refHydroxylOxygen = match.get(carboxylPattern.getAtoms().get(4));

				Point2f alphaCarbon = oriented[structure.getAtoms().indexOf(refAlphaCarbon)];
				Point2f hydroxylOxygen = oriented[structure.getAtoms().indexOf(refHydroxylOxygen)];

				for (Point2f mirror : oriented) {
					// The four acid-core atoms stay put. Any other point at angle θ about the
					// alpha carbon goes to −π/3 − θ at the same distance, so 0 maps to −π/3 and
					// back, a mirror about the line at −π/6.
					if (mirror != alphaCarbon && mirror != carboxylCarbon && mirror != carbonylOxygen && mirror != hydroxylOxygen) {
						// reflect the angle at -60 degrees
						double alpha = -1.0471975511965976 - Geometry.angleBetween(
							alphaCarbon.x,
							alphaCarbon.y,
							mirror.x,
							mirror.y,
							0.0,
							false);

						double dist = Geometry.distance(alphaCarbon.x, alphaCarbon.y, mirror.x, mirror.y);

						mirror.set(
							(float) (alphaCarbon.x +
									Math.cos(
										alpha) *
											dist),
							(float) (alphaCarbon.y -
									Math.sin(
										alpha) *
											dist));
					}
				}

			}

		}
	}
}
