package unnamed;

/**
 * A matching rule for rings: a ring bond of the pattern matches only a ring bond of the target.
 */
public final class RingPredicate {
	public boolean accepts(final Bond patternBond, final Bond targetBond) {
		// A pattern bond outside any ring matches any target bond. A ring bond in the pattern
		// needs a ring bond in the target.
		return patternBond.getRings().isEmpty() || !targetBond.getRings().isEmpty();
	}
}
