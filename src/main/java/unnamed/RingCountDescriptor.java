package unnamed;

import javax.measure.unit.Unit;

/**
 * The cyclomatic number: bonds less atoms plus connected parts.
 */
public final class RingCountDescriptor extends UnitDescriptor {
	public RingCountDescriptor() {
		super("Rings", Unit.ONE);
		integerValued = true;
	}

	@Override
	protected Object calculateValue() {
		// Benzene: 6 bonds - 6 atoms + 1 part = 1; naphthalene: 11 - 10 + 1 = 2.
		return structure.getBonds().size() - structure.getAtoms().size() + structure.getPartCount();
	}
}
