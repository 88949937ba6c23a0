package unnamed;

/**
 * A comparator which compares two fragments, using the number of atoms as the
 * order.
 * 
 */
public final class FragmentSizeComparator extends OrderedComparator
{
	/**
	 * Creates a new chemical fragment comparator.
	 */
	public FragmentSizeComparator()
	{
		this(SortFlags.DEFAULT);
	}

	/**
	 * Creates a new chemical fragment comparator.
	 */
	public FragmentSizeComparator(final int flags)
	{
		super(flags);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int compare(final Object o1, final Object o2)
	{
		final Ring fragment1 = (Ring) o1;
		final Ring fragment2 = (Ring) o2;

		// Orders by atom count only, so fragments of equal size compare as equal regardless of
		// content.
		return fragment1.getAtoms().size() - fragment2.getAtoms().size();
	}
}
