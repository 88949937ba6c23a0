package unnamed;

import java.util.Comparator;

/**
 * A comparator with flags that say how strictly it compares (see SortFlags).
 */
public abstract class OrderedComparator implements Comparator<Object> {
	/**
	 * Fixed for each comparator; subclasses read the flags in compare.
	 */
	protected final int flags;

	protected OrderedComparator() {
		// Without flags, SortFlags.DEFAULT applies.
		this(SortFlags.DEFAULT);
	}

	protected OrderedComparator(final int flags) {
		this.flags = flags;
	}

	@Override
	public abstract int compare(Object o1, Object o2);
}
