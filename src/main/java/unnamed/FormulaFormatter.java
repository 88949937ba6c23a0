package unnamed;

/**
 * The molecular formula in Hill order, with the net charge after a space (C2H3O2 -, SO4 2-), and
 * its HTML form with subscript counts and a superscript charge.
 */
public final class FormulaFormatter extends UnitDescriptor {
	public FormulaFormatter() {
		super("Formula", javax.measure.unit.Unit.ONE);
	}

	@Override
	protected Object calculateValue() {
		final CompositionCalculator composition = new CompositionCalculator(structure);
		final StringBuilder formula = new StringBuilder();
		// Elements come in the calculator's order; a count of 1 is written without a digit.
		for (int i = 0; i < composition.getCounts().length; i++) {
			final int count = composition.getCounts()[i];
			formula.append(composition.getElements().get(i).getSymbol()).append(count > 1 ? String.valueOf(count) : "");
		}
		// The net charge is the sum of formal charges.
		int charge = 0;
		for (final Atom atom : structure.getAtoms()) {
			charge += atom.getFormalCharge();
		}
		// -2 gives " 2-", +1 gives " +".
		return formula + (charge == 0 ? "" : " " + (Math.abs(charge) > 1 ? String.valueOf(Math.abs(charge)) : "") + (charge > 0 ? "+" : "-"));
	}

	/** The formula as the rich text of a formula table cell reads it: as it is. */
	public static String format(final String formula) {
		return formula;
	}

	/** The formula with its counts as subscripts and its charge as a superscript. */
	public static String toHtml(final String formula) {
		final int space = formula.indexOf(' ');
		final String body = space < 0 ? formula : formula.substring(0, space);
		// Only the first space splits off the charge. "SO4 2-" gives
		// "SO<sub>4</sub><sup>2-</sup>".
		return body.replaceAll("(\\d+)", "<sub>$1</sub>") + (space < 0 ? "" : "<sup>" + formula.substring(space + 1) + "</sup>");
	}
}
