/*
 * Computes critical pressure as (0.113 + 0.0032·N − sum of group contributions) raised to the
 * power −2, where N counts explicit atoms plus implicit hydrogens; 3 atoms with 8 hydrogens give N
 * = 11 and a base of 0.1482.
 */
package unnamed;

import javax.measure.unit.NonSI;

public final class CriticalPressure extends ThermoCalculator {
	public CriticalPressure() {
		super("Critical Pressure", NonSI.BAR);
	}
	
	@Override
	protected final Object calculateValue() {
		int n = 0;
		for (Atom a : structure.getAtoms())
			n += a.getHydrogenCount();
		
		float pressure = (float) (0.113 + .0032 * (structure.getAtoms().size() + n));
		
		for (GroupContribution gc : contributions)
			pressure -= gc.getCriticalPressureContribution();
		
		return (float) Math.pow(pressure, -2);
	}
}
