package unnamed;

/**
 * An element comparator which orders by element symbol.
 * 
 */
public final class ElementNameComparator extends OrderedComparator
{
	/**
	 * Create a new element comparator.
	 */
	public ElementNameComparator()
	{
		this(SortFlags.DEFAULT);
	}

	/**
	 * Creates a new element comparator.
	 */
	private ElementNameComparator(final int flags)
	{
		super(flags);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int compare(final Object o1, final Object o2)
	{
		final Element e1 = (Element) o1;
		final Element e2 = (Element) o2;

		// Case-sensitive lexicographic order of symbols, e.g. "Br" before "C" before "Cl".
		return e1.getSymbol().compareTo(e2.getSymbol());
	}
}
