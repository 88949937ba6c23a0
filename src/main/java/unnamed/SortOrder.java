package unnamed;

/**
 * Defines the different possible sort orders. This class defines the possible
 * values for the sort order flags.
 */
public final class SortOrder
{
	/**
	 * Sort an array in the forward order, starting at the first index and
	 * processing to the end, so as{@code [0 -> length]} or
	 * {@code [first -> last]}.
	 */
	public static final int ORDER_FORWARD = 1;

	/**
	 * Sort an array in backward order, starting at the last index and processing
	 * to the beginning, so as {@code [0 <- length]} or {@code [first <- last]}.
	 */
	public static final int ORDER_BACKWARD = ORDER_FORWARD << 1;
}
