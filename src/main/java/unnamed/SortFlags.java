package unnamed;

/**
 * Flags of an OrderedComparator: DEFAULT orders, STRICT only tests for a match (0 or -1).
 */
public final class SortFlags {
	/**
	 * Zero means no flag is set, so the comparator orders.
	 */
	public static final int DEFAULT = 0;
	public static final int STRICT = 1;

	private SortFlags() {
	}
}
