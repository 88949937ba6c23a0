/*
 * Divides the boiling point, computed by a BoilingPointDescriptor given the same group
 * contributions, by 0.584 + 0.965·S − S², where S sums each group's critical temperature
 * contribution.
 */
package unnamed;

import javax.measure.unit.SI;

public final class CriticalTemperature extends ThermoCalculator {
	public CriticalTemperature() {
		super("Critical Temperature", SI.KELVIN);
	}
	
	@Override
	protected final Object calculateValue() {
		float T = 0;
		
		for (GroupContribution gc : contributions) T += gc.getCriticalTemperatureContribution();
		
		BoilingPointDescriptor b = new BoilingPointDescriptor();
		b.setThermoData(contributions);
		
		return (Float) b.calculate(structure) * (float) Math.pow(.584 + .965*T - Math.pow(T,2), -1);
	}
}
