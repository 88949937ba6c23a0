package unnamed;

/**
 * The measured properties of an element: its van der Waals radius in angstrom.
 */
public final class ElementProperties {
	private final Measured vdwRadius;

	public ElementProperties(final Double vdwRadius) {
		this.vdwRadius = new Measured(vdwRadius);
	}

	/** The van der Waals radius, under the name the volume descriptor reads it by. */
	public final Measured getRecord() {
		return getVdwRadius();
	}

	public final Measured getVdwRadius() {
		return vdwRadius;
	}
}
