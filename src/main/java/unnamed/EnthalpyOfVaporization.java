/*
 * Adds each group's vaporization contribution to a base of 15.3 kJ/mol, giving 15.3 when there are
 * no groups.
 */
package unnamed;

import javax.measure.unit.SI;

public final class EnthalpyOfVaporization extends ThermoCalculator {
	public EnthalpyOfVaporization() {
		super("Enthalpy of Vaporization (at Tb)", SI.KILO(SI.JOULE).divide(SI.MOLE));
	}
	
	@Override
	protected final Object calculateValue() {
		float e = 15.3f;
		
		for (GroupContribution gc : contributions) e += gc.getVaporizationContribution();
		
		return e;
	}
}
