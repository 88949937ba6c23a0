/*
 * Pairs each column of a stoichiometry table with its heading and the QuantityKind that supplies
 * its units. FORMULA is the only constant with a null kind. The declaration order is the order
 * values() returns.
 */
package unnamed;

/**
 * The quantities of a stoichiometry table, each with its heading and the kind of its units
 * (none for the formula).
 */
public enum QuantityType {
	FORMULA("Formula", null), MOLECULAR_MASS("Molecular Mass", QuantityKind.MOLAR_MASS),
	EQUIVALENTS("Equivalents", QuantityKind.NUMBER), MEASURED_MASS("Measured Mass", QuantityKind.MASS),
	PURITY("Purity", QuantityKind.PERCENT), DENSITY("Density", QuantityKind.DENSITY), VOLUME("Volume", QuantityKind.VOLUME),
	MOLARITY("Molarity", QuantityKind.MOLARITY), REACTING_MASS("Reacting Mass", QuantityKind.MASS),
	REACTING_MOLES("Reacting Moles", QuantityKind.MOLES), EXCESS_MASS("Excess Mass", QuantityKind.MASS),
	OUTPUT_MASS("Output Mass", QuantityKind.MASS), OUTPUT_MOLES("Output Moles", QuantityKind.MOLES),
	/**
	 * The percentage columns use the PERCENT kind, whose only unit is percent.
	 */
	PERCENT_COMPLETION("% Completion", QuantityKind.PERCENT), EXPECTED_MASS("Expected Mass", QuantityKind.MASS),
	EXPECTED_MOLES("Expected Moles", QuantityKind.MOLES), PERCENT_YIELD("% Yield", QuantityKind.PERCENT);

	private final String label;
	private final QuantityKind kind;

	QuantityType(final String label, final QuantityKind kind) {
		this.label = label;
		this.kind = kind;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Returns null for FORMULA, so callers must check before asking for units.
	 */
	public QuantityKind getKind() {
		return kind;
	}
}
