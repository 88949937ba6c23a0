package unnamed;

/**
 * An atom of a numbering with its label, which stays null until a numberer assigns it.
 */
public final class Locant {
	private final Atom atom;
	private LocantLabel label;

	public Locant(final Atom atom) {
		this.atom = atom;
	}

	public Atom getAtom() {
		return atom;
	}

	public LocantLabel getLabel() {
		return label;
	}

	public void setLabel(final LocantLabel label) {
		this.label = label;
	}

	Locant copy() {
		final Locant copy = new Locant(atom);
		// The label is copied and the atom is shared, so changing the copy's letter or primes
		// leaves this locant's label as it was.
		copy.label = label == null ? null : label.copy();
		return copy;
	}
}
