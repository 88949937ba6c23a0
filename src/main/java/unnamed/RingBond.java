package unnamed;

/**
 * The editor's bond between two editor atoms (every bond of a drawing, not only ring bonds).
 */
public class RingBond extends Bond {
	public RingBond(final Atom2 start, final Atom2 end) {
		super(start, end);
	}
}
