package unnamed;

/**
 * A comparator which compares two bonds by the index of their atoms within
 * their structures. If the first atoms have the same index, the bonds are
 * ordered by the index of their other atoms.
 */
public final class RingPositionComparator extends OrderedComparator
{
	/**
	 * Creates a new bond position comparator.
	 */
	public RingPositionComparator(final int order)
	{
		this(order, SortFlags.DEFAULT);
	}

	/**
	 * Creates a new bond position comparator.
	 */
	private RingPositionComparator(final int order, final int flags)
	{
		super(flags);
		this.order = order;
	}

	/**
	 * Determine the backward or forward sort order.
	 */
	private final int order;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int compare(final Object o1, final Object o2)
	{
		final Bond bond2 = (Bond) o1;
		final Bond bond4 = (Bond) o2;

		Atom head2;
		Atom tail2;
		Atom head3;
		Atom tail3;

		// Any order value other than ORDER_FORWARD, not just the backward value, swaps start and
		// end atoms.
		if (this.order == SortOrder.ORDER_FORWARD)
		{
			head2 = bond2.getStartAtom();
			tail2 = bond2.getEndAtom();
			head3 = bond4.getStartAtom();
			tail3 = bond4.getEndAtom();
		}
		else
		{
			head2 = bond2.getEndAtom();
			tail2 = bond2.getStartAtom();
			head3 = bond4.getEndAtom();
			tail3 = bond4.getStartAtom();
		}

		// Indices come from each atom's own structure, so bonds from different structures compare
		// by position only; an atom missing from its list yields -1.
		final int headIndex2 = head2.getStructure().getAtoms().indexOf(head2);
		final int tailIndex2 = tail2.getStructure().getAtoms().indexOf(tail2);
		final int headIndex4 = head3.getStructure().getAtoms().indexOf(head3);
		final int tailIndex4 = tail3.getStructure().getAtoms().indexOf(tail3);

		// Ties on the head atom fall back to the tail; e.g. heads 3 and 3, tails 5 and 2 give 3.
		if (headIndex2 == headIndex4)
		{
			return tailIndex2 - tailIndex4;
		}
		else
		{
			return headIndex2 - headIndex4;
		}
	}
}
