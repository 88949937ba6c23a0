package unnamed;

/**
 * A bond comparator which checks bond parity and, optionally, the stereo flag.
 * 
 */
public final class BondStereoComparator extends OrderedComparator
{
	public BondStereoComparator()
	{
		super(SortFlags.STRICT);
	}

	/**
	 * Enables checking the stereo flag.
	 */
	public final void enableStereoCheck(final boolean check)
	{
		checkStereo = check;
	}

	/**
	 * Enables checking the stereo flag; stereo bonds then match regardless of
	 * parity.
	 */
	private boolean checkStereo;

	/**
	 * Returns only 0 or -1, so this is a match test, not an ordering.
	 */
	@Override
	public final int compare(final Object o1, final Object o2)
	{
		final Bond bond1 = (Bond) o1;
		final Bond bond2 = (Bond) o2;

		final boolean parityMatch = bond1.getParity() == bond2.getParity();

		// With stereo checking, both bonds must agree on isStereo; two stereo bonds match even
		// with different parity.
		if (this.checkStereo)
		{
			if (MathUtil.differ(bond1.isStereo(), bond2.isStereo()))
			{
				return -1;
			}
			// stereo bonds match regardless of parity
			else if (bond1.isStereo() || parityMatch)
			{
			}
			// non-stereo, parity mismatch
			else
			{
				return -1;
			}
		}
		// parity match
		else if (parityMatch)
		{
		}
		// parity mismatch
		else
		{
			return -1;
		}

		// full bond match
		return 0;
	}
}
