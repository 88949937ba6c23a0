package unnamed;

/**
 * An angle term over three bonded atoms (the middle one the vertex): the subclass computes its
 * parameters from the three atoms' angle centres and the two bonds.
 */
public abstract class AngleEnergyBase {
	/**
	 * Set by computeTerm during construction.
	 */
	protected double forceConstant;

	protected AngleEnergyBase(final Atom atom1, final Atom atom2, final Atom atom3) {
		// computeTerm runs inside the base constructor, before the subclass's field initialisers,
		// which then overwrite anything it stored in fields that have initialisers.
		computeTerm(new BondAngleCenter(atom1), new BondAngleCenter(atom2), new BondAngleCenter(atom3),
				atom1.getBondTo(atom2), atom2.getBondTo(atom3));
	}

	protected abstract void computeTerm(BondAngleCenter atom1, BondAngleCenter atom2, BondAngleCenter atom3,
			Bond bond1, Bond bond2);

	public final double getForceConstant() {
		return forceConstant;
	}
}
