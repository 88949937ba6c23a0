/*
 * Adds each inherited group contribution's melting increment to a fixed base.
 */
package unnamed;

import javax.measure.unit.SI;

/**
 * Joback's melting point: 122.5 K plus the groups' increments.
 */
public final class MeltingPointDescriptor extends ThermoCalculator {
	public MeltingPointDescriptor() {
		super("Melting Point", SI.KELVIN);
	}

	@Override
	protected Object calculateValue() {
		// For example, increments 10 and -5 give 127.5 K.
		float t = 122.5f;
		for (final GroupContribution gc : contributions) {
			t += gc.getMeltingContribution();
		}
		return t;
	}
}
