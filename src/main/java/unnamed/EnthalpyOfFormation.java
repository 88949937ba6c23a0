/*
 * Adds each group's formation contribution to a base of 68.29 kJ/mol; with no groups the result is
 * that base.
 */
package unnamed;

import javax.measure.unit.SI;

public final class EnthalpyOfFormation extends ThermoCalculator {
	public EnthalpyOfFormation() {
		super("Enthalpy of Formation (ideal gas at 298K)", SI.KILO(SI.JOULE).divide(SI.MOLE));
	}
	
	@Override
	protected final Object calculateValue() {
		float e = 68.29f;
		
		for (GroupContribution gc : contributions) e += gc.getFormationContribution();
		
		return e;
	}
}
