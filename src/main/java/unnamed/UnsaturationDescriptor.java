package unnamed;

import javax.measure.unit.Unit;

/**
 * The degree of unsaturation: rings plus pi bonds (a resonance bond counts a half).
 */
public final class UnsaturationDescriptor extends UnitDescriptor {
	public UnsaturationDescriptor() {
		super("Degree of Unsaturation", Unit.ONE);
		integerValued = true;
	}

	@Override
	protected Object calculateValue() {
		float pi = 0;
		for (final Bond bond : structure.getBonds()) {
			// Orders of one or less add nothing. A double bond adds 1, a resonance bond of 1.5
			// adds a half.
			pi += Math.max(bond.getOrder().getValue() - 1, 0);
		}
		// Rings are bonds minus atoms plus parts. Kekulé benzene: pi 3, rings 6 - 6 + 1 = 1,
		// giving 4.
		return Math.round(pi) + structure.getBonds().size() - structure.getAtoms().size() + structure.getPartCount();
	}
}
