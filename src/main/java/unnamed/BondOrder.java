package unnamed;

/**
 * The order or drawing style of a bond, with its numeric order.
 */
public enum BondOrder {
	/**
	 * Drawing styles count as order 1, and ANY and ZERO count as 0. BondPopup lists the constants
	 * in this order.
	 */
	ANY(0f), ZERO(0f), HALF_SINGLE(0.5f), SINGLE(1f), RESONANCE(1.5f), DOUBLE(2f), TRIPLE(3f), QUADRUPLE(4f),
	QUINTUPLE(5f), SEXTUPLE(6f), AMBIGUOUS_DOUBLE(2f), AMBIGUOUS_STEREO(1f), BOLD_SINGLE(1f), BOLD_DASHED(1f),
	BOLD_HOLLOW(1f), PROTRUDING(1f), RECESSED(1f);

	private final float value;

	BondOrder(final float value) {
		this.value = value;
	}

	public final float getValue() {
		return value;
	}
}
