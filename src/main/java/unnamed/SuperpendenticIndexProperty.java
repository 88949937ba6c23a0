package unnamed;

import java.util.Arrays;

import javax.measure.unit.Unit;

/**
 * Generates a numeric topological descriptor value from a molecular structure
 * by computing the superpendentic index of the structure.
 * 
 */
public final class SuperpendenticIndexProperty extends UnitDescriptor
{
	public SuperpendenticIndexProperty()
	{
		super("Superpendentic Index", Unit.ONE);
		integerValued = true;
	}

	/**
	 * Builder for computing distance matrices.
	 */
	private static final DistanceMatrixBuilder matrixBuilder = new DistanceMatrixBuilder();

	/**
	 * Publication this descriptor is based on.
	 */
	private static Citation reference;

	static
	{
		reference = new Citation(ReferenceType.JOURNAL_ARTICLE);
		// Uses the two-argument PersonName form with initials only.
		reference.addAuthor(new PersonName("S", "Gupta"));
		reference.addAuthor(new PersonName("M", "Singh"));
		reference
				.setTitle("Superpendentic Index: A Novel Topological Descriptor for Predicting Biological Activity");
		reference.setContainerTitle("J. Chem. Inf. Comput. Sci.");
		reference.setYear(1999);
		reference.setVolume(39);
		reference.setStartPage(272);
		reference.setEndPage(277);
	}

	@Override
	protected final Object calculateValue()
	{
		final Matrix matrix = SuperpendenticIndexProperty.matrixBuilder
				.build(this.structure);

		// pendant atoms
		final boolean[] superpendant = new boolean[this.structure.getAtoms().size()];

		for (int i = 0; i < superpendant.length; i++)
		{
			final Atom atom = (Atom) this.structure.getAtoms().get(i);
			// An atom counts as pendant when it has exactly one neighbour that is not hydrogen.
			superpendant[i] = atom.getDegree() == 1;
		}

		final double[] superpendentIndices = new double[superpendant.length];
		// Starting at 1 makes the product neutral; an atom with no pendant atoms at nonzero
		// distance keeps 1.
		Arrays.fill(superpendentIndices, 1);

		// product of the nonzero distances to pendant atoms
		for (int i = 0; i < superpendentIndices.length; i++)
		{
			for (int j = 0; j < superpendentIndices.length; j++)
			{
				if (superpendant[j])
				{
					// Zero distances, such as an atom to itself, are skipped so they do not zero
					// the product.
					if (matrix.get(i, j) != 0d)
					{
						superpendentIndices[i] *= matrix.get(i, j);
					}
				}
			}
		}

		// The index is the square root of the sum over all atoms, e.g. products 2 and 8 give
		// sqrt(10).
		return (float) Math.sqrt(Arrays.stream(superpendentIndices).sum());
	}
}
