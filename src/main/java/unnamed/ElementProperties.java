package unnamed;

/**
 * The measured properties of an element: its van der Waals radius in angstrom.
 */
public final class ElementProperties {
	private final Measured vdwRadius;

	public ElementProperties(final Double vdwRadius) {
		// A null radius is still wrapped in a Measured rather than left null.
		this.vdwRadius = new Measured(vdwRadius);
	}

	public final Measured getVdwRadius() {
		return vdwRadius;
	}
}
