package unnamed;

import javax.measure.unit.SI;

/**
 * Joback's normal boiling point: 198.2 K plus the groups' increments.
 */
public final class BoilingPointDescriptor extends ThermoCalculator {
	public BoilingPointDescriptor() {
		super("Boiling Point", SI.KELVIN);
	}

	@Override
	protected Object calculateValue() {
		// With no groups, the result is the base 198.2 K.
		float t = 198.2f;
		for (final GroupContribution gc : contributions) {
			t += gc.getBoilingContribution();
		}
		return t;
	}
}
