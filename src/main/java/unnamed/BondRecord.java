package unnamed;

/**
 * A bond of a layout or force-field model, real or virtual (a distance restraint).
 */
public class BondRecord extends Bond {
	public BondRecord(final Atom start, final Atom end) {
		super(start, end);
	}

	public BondRecord(final Atom start, final Atom end, final BondOrder order) {
		// The bond joins its atoms' lists before its order is set.
		super(start, end);
		setOrder(order);
	}
}
