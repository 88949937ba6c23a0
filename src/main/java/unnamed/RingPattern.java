package unnamed;

/**
 * A group's pattern for the legend: the query atoms and bonds of its SMARTS.
 */
public final class RingPattern extends Structure {
	public RingPattern() {
	}

	/** The pattern of a SMARTS text. */
	RingPattern(final String smarts) {
		// The SMARTS text is parsed into query atoms and bonds.
		final Fragment fragment = new FragmentTable().parse(smarts);
		for (final Atom atom : fragment.getAtoms()) {
			addAtom(atom);
		}
		// Atoms go through addAtom; bonds are appended to the list directly.
		getBonds().addAll(fragment.getBonds());
	}
}
