package unnamed;

import javax.measure.unit.SI;

/**
 * The molar mass from the standard atomic weights, hydrogens on the atoms included (g/mol).
 */
public final class MolarMassCalculator extends UnitDescriptor {
	public MolarMassCalculator() {
		super("Molecular Mass", SI.GRAM.divide(SI.MOLE));
	}

	@Override
	protected Object calculateValue() {
		final CompositionCalculator composition = new CompositionCalculator(structure);
		double mass = 0;
		// Counts and elements run in parallel: count i belongs to element i.
		for (int i = 0; i < composition.getCounts().length; i++) {
			mass += composition.getCounts()[i] * composition.getElements().get(i).getAtomicWeight();
		}
		// Summed in double, returned as float.
		return (float) mass;
	}
}
