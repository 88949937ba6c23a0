package unnamed;

/**
 * Compares two bonds by their "z_order" property. A bond without this property
 * counts as -1.
 * 
 */
public final class ZOrderComparator extends OrderedComparator
{
	/**
	 * Creates a new z-order comparator.
	 */
	public ZOrderComparator()
	{
		this(SortFlags.DEFAULT);
	}

	/**
	 * Creates a new z-order comparator.
	 */
	private ZOrderComparator(final int flags)
	{
		super(flags);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int compare(final Object o1, final Object o2)
	{
		final Annotatable item1 = (Bond) o1;
		final Annotatable item2 = (Bond) o2;

		int z1 = -1;
		int z2 = -1;

		// The property value must be a String holding an integer; anything else throws while
		// sorting.
		if (item1.getProperties().containsKey("z_order"))
		{
			z1 = Integer.parseInt((String) item1.getProperties().get("z_order"));
		}

		if (item2.getProperties().containsKey("z_order"))
		{
			z2 = Integer.parseInt((String) item2.getProperties().get("z_order"));
		}

		return Integer.compare(z1, z2);
	}
}
