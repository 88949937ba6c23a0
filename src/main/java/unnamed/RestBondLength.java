package unnamed;

/**
 * Rest bond lengths of the Universal Force Field: the sum of the two radii, shortened by the bond
 * order and corrected for the difference in electronegativity.
 */
public final class RestBondLength {
	private RestBondLength() {
	}

	public static double bondLength(final BondAngleCenter a, final BondAngleCenter b, final Bond bond) {
		final double ri = a.getRadius();
		final double rj = b.getRadius();
		// No bond, or an order below 1, counts as single. log(1) is 0, so only higher orders
		// shorten the bond.
		final double order = bond == null ? 1.0 : Math.max(1.0, bond.getOrder().getValue());
		// For example, order 2 with radii summing to 1.5 gives -0.1332 × 1.5 × ln 2 ≈ -0.1385.
		final double rbo = -0.1332 * (ri + rj) * Math.log(order);
		final double dx = Math.sqrt(a.getElectronegativity()) - Math.sqrt(b.getElectronegativity());
		// The square makes the correction the same either way round; it grows as the
		// electronegativities differ.
		final double ren = ri * rj * dx * dx / (a.getElectronegativity() * ri + b.getElectronegativity() * rj);
		return ri + rj + rbo - ren;
	}
}
