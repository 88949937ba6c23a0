package unnamed;

/**
 * A comparator which compares two bonds by the index of their atoms within
 * their structures. If the first atoms have the same index, the bonds are
 * ordered by the index of their other atoms.
 */
public final class BondPositionComparator extends OrderedComparator
{
	/**
	 * Creates a new bond position comparator.
	 */
	public BondPositionComparator(final int order)
	{
		// The public constructor always uses the default flags.
		this(order, SortFlags.DEFAULT);
	}

	/**
	 * Creates a new bond position comparator.
	 */
	private BondPositionComparator(final int order, final int flags)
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
		// Objects that are not bonds throw ClassCastException.
		final Bond bond1 = (Bond) o1;
		final Bond bond2 = (Bond) o2;

		Atom head1;
		Atom tail1;
		Atom head2;
		Atom tail2;

		// Any order value other than ORDER_FORWARD, not just the backward value, swaps start and
		// end atoms.
		if (this.order == SortOrder.ORDER_FORWARD)
		{
			head1 = bond1.getStartAtom();
			tail1 = bond1.getEndAtom();
			head2 = bond2.getStartAtom();
			tail2 = bond2.getEndAtom();
		}
		else
		{
			head1 = bond1.getEndAtom();
			tail1 = bond1.getStartAtom();
			head2 = bond2.getEndAtom();
			tail2 = bond2.getStartAtom();
		}

		// Indices come from each atom's own structure, so bonds from different structures compare
		// by position only; an atom missing from its list yields -1.
		final int headIndex1 = head1.getStructure().getAtoms().indexOf(head1);
		final int tailIndex1 = tail1.getStructure().getAtoms().indexOf(tail1);
		final int headIndex2 = head2.getStructure().getAtoms().indexOf(head2);
		final int tailIndex2 = tail2.getStructure().getAtoms().indexOf(tail2);

		// Ties on the head atom fall back to the tail; e.g. heads 3 and 3, tails 5 and 2 give 3.
		if (headIndex1 == headIndex2)
		{
			// Indices lie between -1 and a list size, so the difference can't overflow.
			return tailIndex1 - tailIndex2;
		}
		else
		{
			return headIndex1 - headIndex2;
		}
	}
}
