/*
 * Returns 17.5 plus each group's critical volume contribution, so a structure with no groups
 * yields 17.5.
 */
package unnamed;

import javax.measure.unit.SI;

public final class CriticalVolume extends ThermoCalculator {
	public CriticalVolume() {
		super("Critical Volume", SI.CENTIMETER.pow(3).divide(SI.MOLE));
	}
	
	@Override
	protected final Object calculateValue() {
		float v = 17.5f;
		
		for (GroupContribution gc : contributions) v += (float) gc.getCriticalVolumeContribution();
		
		return v;
	}
}
