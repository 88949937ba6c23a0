package unnamed;

/**
 * Counts the atoms of a structure that a pattern's first atom lands on.
 */
public interface FragmentMatcher {
	/**
	 * Any Structure can serve as the pattern, including a parsed Fragment.
	 */
	int sum(Structure pattern);
}
