package unnamed;

import javax.measure.unit.Unit;

/**
 * The number of atoms, hydrogens on the atoms included.
 */
public final class AtomCountDescriptor extends UnitDescriptor {
	public AtomCountDescriptor() {
		super("Atoms", Unit.ONE);
		integerValued = true;
	}

	@Override
	protected Object calculateValue() {
		int count = 0;
		for (final Atom atom : structure.getAtoms()) {
			// Each atom counts itself plus its implicit hydrogens. Explicit H atoms count as
			// atoms, so methanol drawn with C and O only gives 2 + 3 + 1 = 6.
			count += 1 + atom.getImplicitHydrogens();
		}
		return count;
	}
}
