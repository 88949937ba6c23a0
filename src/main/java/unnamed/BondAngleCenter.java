package unnamed;

/**
 * The angle parameters of an atom in the Universal Force Field (Rappe et al., 1992): rest angle,
 * effective charge, bond radius, electronegativity and coordination, by element and by the
 * hybridisation its bonds imply (a triple or two double bonds: linear; a double or resonance
 * bond: trigonal; else tetrahedral, or the element's own angle).
 */
public final class BondAngleCenter {
	/** Per element: sp3 radius, sp2 radius, sp radius, sp3 angle (degrees), effective charge, GMP electronegativity. */
	private static final Object[][] TABLE = {
			{ "H", 0.354, 0.354, 0.354, 180.0, 0.712, 4.528 },
			{ "B", 0.838, 0.828, 0.828, 109.47, 1.755, 4.750 },
			{ "C", 0.757, 0.732, 0.706, 109.47, 1.912, 5.343 },
			{ "N", 0.700, 0.685, 0.656, 106.7, 2.544, 6.899 },
			{ "O", 0.658, 0.634, 0.639, 104.51, 2.300, 8.741 },
			{ "F", 0.668, 0.668, 0.668, 180.0, 1.735, 10.874 },
			{ "Si", 1.117, 1.117, 1.117, 109.47, 2.323, 4.168 },
			{ "P", 1.101, 1.101, 1.101, 93.8, 2.863, 5.463 },
			{ "S", 1.064, 1.064, 1.064, 92.1, 2.703, 6.928 },
			{ "Cl", 1.044, 1.044, 1.044, 180.0, 2.348, 8.564 },
			{ "Br", 1.192, 1.192, 1.192, 180.0, 2.519, 7.790 },
			{ "I", 1.382, 1.382, 1.382, 180.0, 2.650, 6.822 } };

	private final double angle;
	private final double effectiveCharge;
	private final double radius;
	private final double electronegativity;
	private final int coordinationType;

	public BondAngleCenter(final Atom atom) {
		// Row 2 is carbon, so an element missing from the table is treated as carbon.
		Object[] row = TABLE[2];
		// There is no break, so the last matching row would win; the symbols are unique.
		for (final Object[] candidate : TABLE) {
			if (candidate[0].equals(atom.getSymbol())) {
				row = candidate;
			}
		}
		int doubles = 0;
		boolean triple = false;
		for (final Bond bond : atom.getBonds()) {
			triple |= bond.getOrder() == BondOrder.TRIPLE;
			// Resonance counts as double, so an atom with two resonance bonds counts as linear.
			doubles += bond.getOrder() == BondOrder.DOUBLE || bond.isDelocalized() ? 1 : 0;
		}
		final int hybrid = triple || doubles >= 2 ? 1 : doubles == 1 ? 2 : 3;
		// The radius column follows the hybridisation: tetrahedral takes column 1, trigonal 2,
		// linear 3.
		radius = (Double) row[hybrid == 3 ? 1 : hybrid == 2 ? 2 : 3];
		// Linear is 180 degrees and trigonal is 120. Tetrahedral takes the table angle, such as
		// 106.7 degrees for nitrogen.
		angle = Math.toRadians(hybrid == 1 ? 180.0 : hybrid == 2 ? 120.0 : (Double) row[4]);
		// The table entries are Double literals, so these casts hold.
		effectiveCharge = (Double) row[5];
		electronegativity = (Double) row[6];
		// The coordination type is equal to the hybrid code.
		coordinationType = hybrid == 1 ? 1 : hybrid == 2 ? 2 : 3;
	}

	/** The rest angle at this atom, in radians. */
	public double getAngle() {
		return angle;
	}

	public double getEffectiveCharge() {
		return effectiveCharge;
	}

	/** 1 linear, 2 trigonal, 3 tetrahedral. */
	public int getCoordinationType() {
		return coordinationType;
	}

	double getRadius() {
		return radius;
	}

	double getElectronegativity() {
		return electronegativity;
	}
}
