package unnamed;

import javax.measure.unit.NonSI;

/**
 * Computes the total molecular <b>topological polar surface area</b> (TPSA) of
 * the structure by summing fragment contributions.
 * 
 */
public final class TopologicalPolarSurfaceAreaProperty extends UnitDescriptor
{
	public TopologicalPolarSurfaceAreaProperty()
	{
		super("Topological Polar Surface Area", NonSI.ANGSTROM.pow(2));
		normalized = true;
	}

	/**
	 * When false, the fragments from {@code S_1} on are left out.
	 */
	private boolean includeHydrogens = Settings.TPSA_CONSIDER_S_AND_P.value;

	/**
	 * Sets the inclusion flag for this property instance.
	 */
	public final void setIncludeHydrogens(final boolean include)
	{
		this.includeHydrogens = include;
	}

	/**
	 * Shared fragment table.
	 */
	static final FragmentTable fragmentTable = new FragmentTable();

	/**
	 * Publication this descriptor is based on.
	 */
	public static final Citation reference;

	static
	{
		reference = new Citation(ReferenceType.JOURNAL_ARTICLE);
		reference.addAuthor(new PersonName("Peter", "Ertl"));
		reference.addAuthor(new PersonName("Bernhard", "Rohde"));
		reference.addAuthor(new PersonName("Paul", "Selzer"));
		reference
				.setTitle("Fast Calculation of Molecular Polar Surface Area as a Sum of Fragment-Based Contributions and Its Application to the Prediction of Drug Transport Properties");
		reference.setContainerTitle("J. Med. Chem.");
		reference.setYear(2000);
		reference.setVolume(43);
		reference.setStartPage(3714);
		reference.setEndPage(3717);
	}

	@Override
	protected final Object calculateValue()
	{
		float tpsa = 0f;

		final FragmentMatcher matcher = new Embedder(this.structure);

		for (final SurfaceFragment sf : SurfaceFragment.all())
		{
			// Breaking stops at S_1, so this relies on all() returning S_1 and every fragment
			// after it last.
			if (!this.includeHydrogens && sf == SurfaceFragment.S_1)
			{
				break;
			}

			// Each fragment's contribution is weighted by how many matching atoms the structure
			// has.
			tpsa += matcher.sum(sf.getFragmentType()) * sf.getContribution();
		}

		return tpsa;
	}

}
