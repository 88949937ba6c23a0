package unnamed;

/**
 * Compares two structures based on size (number of atoms).
 * 
 */
public final class RingSizeComparator extends OrderedComparator
{
	/**
	 * Creates a new structure comparator.
	 */
	public RingSizeComparator()
	{
		this(SortFlags.DEFAULT);
	}

	/**
	 * Creates a new structure comparator.
	 */
	private RingSizeComparator(final int flags)
	{
		super(flags);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int compare(final Object o1, final Object o2)
	{
		final Structure structure1 = (Structure) o1;
		final Structure structure2 = (Structure) o2;

		// Positive when the first structure has more atoms; sorting ascending puts smaller
		// structures first.
		return structure1.getAtoms().size() - structure2.getAtoms().size();
	}
}
