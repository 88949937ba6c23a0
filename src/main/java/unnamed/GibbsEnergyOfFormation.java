/*
 * Adds each group's Gibbs contribution to a base of 53.88 kJ/mol, returning that base unchanged
 * when contributions is empty.
 */
package unnamed;

import javax.measure.unit.SI;

public final class GibbsEnergyOfFormation extends ThermoCalculator {
	public GibbsEnergyOfFormation() {
		super("Gibbs Energy of Formation (ideal gas, unit fugacity, at 298K)", SI.KILO(SI.JOULE).divide(SI.MOLE));
	}
	
	@Override
	protected final Object calculateValue() {
		float e = 53.88f;
		
		for (GroupContribution gc : contributions) e += gc.getGibbsContribution();
		
		return e;
	}
}
