package unnamed;

/**
 * What a cell of a stoichiometry table holds: the substance (its index among the reactants or
 * the products), the quantity, the number and unit shown, and whether the value was calculated.
 */
public final class SelectionInfo {
	/**
	 * Counts within the reactants when isReactant is true, otherwise within the products.
	 */
	public final int index;
	public final boolean isReactant;
	public final QuantityType type;
	/**
	 * Number and unit are kept as display text, not as a parsed value.
	 */
	public final String number;
	public final String unit;
	public final boolean isCalculated;

	public SelectionInfo(final int index, final boolean isReactant, final QuantityType type, final String number,
			final String unit, final boolean isCalculated) {
		this.index = index;
		this.isReactant = isReactant;
		this.type = type;
		this.number = number;
		this.unit = unit;
		this.isCalculated = isCalculated;
	}
}
