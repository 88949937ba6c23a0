package unnamed;

import javax.measure.unit.Unit;

/**
 * The number of Lipinski's rule-of-five limits a structure exceeds: more than 5 hydrogen-bond
 * donors, more than 10 acceptors, a molecular mass over 500, a logP (XlogP) over 5.
 */
public final class LipinskiDescriptor extends UnitDescriptor {
	public LipinskiDescriptor() {
		super("Lipinski's Rule of 5 Violations", Unit.ONE);
		// Set because the value is a whole count of violations, from 0 to 4.
		integerValued = true;
	}

	@Override
	protected Object calculateValue() {
		int violations = 0;
		// Each limit is strict, so exactly 5 donors, 10 acceptors, a mass of 500 or a logP of 5
		// counts as no violation.
		violations += (Integer) new HBondDonorDescriptor().calculate(structure) > 5 ? 1 : 0;
		violations += (Integer) new HBondAcceptorDescriptor().calculate(structure) > 10 ? 1 : 0;
		violations += (Float) new MolarMassCalculator().calculate(structure) > 500 ? 1 : 0;
		violations += (Float) new XlogPDescriptor().calculate(structure) > 5 ? 1 : 0;
		return violations;
	}
}
