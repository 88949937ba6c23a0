package unnamed;

import javax.measure.unit.Unit;

/**
 * Single bonds outside rings between two atoms that each have another heavy neighbour.
 */
public final class RotatableBondsDescriptor extends UnitDescriptor {
	public RotatableBondsDescriptor() {
		super("Rotatable Bonds", Unit.ONE);
		integerValued = true;
	}

	@Override
	protected Object calculateValue() {
		int count = 0;
		for (final Bond bond : structure.getBonds()) {
			// Degree above 1 at both ends leaves out bonds to terminal atoms. Butane has three
			// single bonds, and only the central C-C counts, giving 1.
			if (bond.getOrder().getValue() == 1f && bond.getRings().isEmpty() && bond.getStartAtom().getDegree() > 1
					&& bond.getEndAtom().getDegree() > 1) {
				count++;
			}
		}
		return count;
	}
}
