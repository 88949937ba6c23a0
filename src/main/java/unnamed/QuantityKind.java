/*
 * Fixes, for each kind of quantity, the list of units it can be given in, built from javax.measure
 * units. The first unit of each list is the one getDefaultUnit returns.
 */
package unnamed;

import java.util.ArrayList;

import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

/**
 * The units a quantity can be given in; the first is the one calculations use.
 */
public final class QuantityKind extends ArrayList<Unit> {
	/**
	 * Gram comes first, so it is the default unit; milligram and kilogram are the alternatives.
	 */
	public static final QuantityKind MASS = new QuantityKind(SI.GRAM, SI.MILLI(SI.GRAM), SI.KILOGRAM);
	public static final QuantityKind MOLES = new QuantityKind(SI.MOLE, SI.MILLI(SI.MOLE));
	public static final QuantityKind VOLUME = new QuantityKind(SI.MILLI(NonSI.LITER), NonSI.LITER);
	/**
	 * Compound units are derived by division: mole per litre is the default and millimole per
	 * litre the alternative.
	 */
	public static final QuantityKind MOLARITY = new QuantityKind(SI.MOLE.divide(NonSI.LITER), SI.MILLI(SI.MOLE).divide(NonSI.LITER));
	public static final QuantityKind DENSITY = new QuantityKind(SI.GRAM.divide(SI.MILLI(NonSI.LITER)));
	public static final QuantityKind MOLAR_MASS = new QuantityKind(SI.GRAM.divide(SI.MOLE));
	public static final QuantityKind PERCENT = new QuantityKind(NonSI.PERCENT);
	public static final QuantityKind NUMBER = new QuantityKind(Unit.ONE);

	private QuantityKind(final Unit... units) {
		for (final Unit unit : units) {
			add(unit);
		}
	}

	/**
	 * Every constant is built with at least one unit, so index 0 exists for each of them.
	 */
	public Unit getDefaultUnit() {
		return get(0);
	}
}
