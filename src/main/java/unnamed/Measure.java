package unnamed;

/**
 * A measured number, or none (null).
 */
public final class Measure {
	private final Double value;

	public Measure(final Double value) {
		this.value = value;
	}

	/**
	 * Null when nothing was measured, so check before unboxing.
	 */
	public final Double getValue() {
		return value;
	}
}
