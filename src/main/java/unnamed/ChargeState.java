package unnamed;

/**
 * A usual ionic charge of an element.
 */
public final class ChargeState {
	private final Measure value;

	public ChargeState(final int charge) {
		// The whole charge is kept as a Measure of the same number.
		this.value = new Measure((double) charge);
	}

	public final Measure getValue() {
		return value;
	}
}
