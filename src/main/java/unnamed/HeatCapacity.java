/*
 * Evaluates a cubic in T whose coefficients are summed group terms plus fixed offsets, using T
 * from the field.
 */
package unnamed;

import javax.measure.unit.SI;

public final class HeatCapacity extends ThermoCalculator {
	private float T = 298;
	
	private HeatCapacity(float T) {
		super("Heat Capacity (ideal gas, at 298K)", SI.JOULE.divide(SI.MOLE).divide(SI.KELVIN));
	}
	
	public HeatCapacity() {
		this(298);
	}
	
	@Override
	protected final Object calculateValue() {
		float a = 0, b = 0, c = 0, d = 0;
		
		// Each group's array is read at indices 0 to 3, so it needs at least four entries.
		for (GroupContribution gc : contributions)
			{a += gc.getHeatCapacityContributions()[0]; b += gc.getHeatCapacityContributions()[1]; c += gc.getHeatCapacityContributions()[2]; d += gc.getHeatCapacityContributions()[3];}
		
		return a - 37.93f + (b + .21f)*T + (c - .000391f)*(float)Math.pow(T,2) + (d + .000000206f)*(float)Math.pow(T,3);
	}
}
