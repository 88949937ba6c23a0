package unnamed;

import javax.measure.unit.SI;

/**
 * Joback's liquid viscosity at 298 K: the molar mass times e to the power
 * (sum of a - 597.82) / T + sum of b - 11.202, in pascal seconds.
 */
public final class ViscosityDescriptor extends ThermoCalculator {
	/**
	 * The temperature is fixed at 298 K.
	 */
	private static final float T = 298;

	public ViscosityDescriptor() {
		super("Liquid Viscosity (at 298K)", SI.PASCAL.times(SI.SECOND));
	}

	@Override
	protected Object calculateValue() {
		float a = 0;
		float b = 0;
		for (final GroupContribution gc : contributions) {
			a += gc.getViscosityContributions()[0];
			b += gc.getViscosityContributions()[1];
		}
		// The molar mass comes from a fresh calculator, and its result is cast to Float.
		final float mass = (Float) new MolarMassCalculator().calculate(structure);
		// With both sums zero, the exponent is -597.82 / 298 - 11.202, about -13.21.
		return mass * (float) Math.exp((a - 597.82f) / T + b - 11.202f);
	}
}
