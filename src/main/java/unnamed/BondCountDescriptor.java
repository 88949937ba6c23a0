package unnamed;

import javax.measure.unit.Unit;

/**
 * The number of bonds, those to hydrogens on the atoms included.
 */
public final class BondCountDescriptor extends UnitDescriptor {
	public BondCountDescriptor() {
		super("Bonds", Unit.ONE);
		integerValued = true;
	}

	@Override
	protected Object calculateValue() {
		int count = structure.getBonds().size();
		for (final Atom atom : structure.getAtoms()) {
			// Each implicit hydrogen adds one bond; ethane gives 1 + 6 = 7.
			count += atom.getImplicitHydrogens();
		}
		return count;
	}
}
