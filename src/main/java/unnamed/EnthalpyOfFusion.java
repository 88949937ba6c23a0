/*
 * Adds each group's fusion contribution to a base of −0.88 kJ/mol; no groups yields −0.88.
 */
package unnamed;

import javax.measure.unit.SI;

public final class EnthalpyOfFusion extends ThermoCalculator {
	public EnthalpyOfFusion() {
		super("Enthalpy of Fusion", SI.KILO(SI.JOULE).divide(SI.MOLE));
	}
	
	@Override
	protected final Object calculateValue() {
		float e = -.88f;
		
		for (GroupContribution gc : contributions) e += gc.getFusionContribution();
		
		return e;
	}
}
