package unnamed;

/**
 * A comparator for checking whether two atoms match in symbol, charge, mass
 * number and radical count.
 * 
 */
public final class AtomMatchComparator extends OrderedComparator
{
	public AtomMatchComparator()
	{
		super(SortFlags.STRICT);
	}

	/**
	 * Enables checking whether both atoms have labels.
	 */
	public final void enableEmptyCheck(final boolean check)
	{
		// The argument is ignored; once called, the label check stays on for this comparator.
		checkEmpty = true;
	}

	/**
	 * Enables checking the number of bonds plus hydrogens.
	 */
	public final void enableNeighborCheck(final boolean check)
	{
		// The argument is ignored; once called, the degree check stays on.
		checkNeighbors = true;
	}

	/**
	 * Enables checking whether both atoms have labels.
	 */
	private boolean checkEmpty;

	/**
	 * Enables checking the number of bonds plus hydrogens.
	 */
	private boolean checkNeighbors;

	/**
	 * Returns only 0 (match) or -1, never a positive value, so this tests equality and does not
	 * define an ordering fit for sorting.
	 */
	@Override
	public final int compare(final Object o1, final Object o2)
	{
		final Atom atom1 = (Atom) o1;
		final Atom atom2 = (Atom) o2;

		if (!atom1.getSymbol().equals(atom2.getSymbol()))
		{
			return -1;
		}

		if (atom1.getCharge() != atom2.getCharge())
		{
			return -1;
		}

		if (atom1.getMassNumber() != atom2.getMassNumber())
		{
			return -1;
		}

		if (atom1.getRadicalCount() != atom2.getRadicalCount())
		{
			return -1;
		}

		if (this.checkEmpty)
		{
			if (MathUtil.differ(atom1.getLabels().isEmpty(), atom2.getLabels().isEmpty()))
			{
				return -1;
			}
		}

		if (this.checkNeighbors)
		{
			// Degree counts explicit bonds plus implicit hydrogens, so an explicit H and an
			// implicit H count alike.
			final int degree1 = atom1.getBonds().size() + atom1.getImplicitHydrogens();
			final int degree2 = atom2.getBonds().size() + atom2.getImplicitHydrogens();

			if (degree1 != degree2)
			{
				return -1;
			}
		}

		return 0;
	}
}
