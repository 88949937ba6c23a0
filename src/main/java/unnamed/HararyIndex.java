package unnamed;

import javax.measure.unit.Unit;

/**
 * Harary index, defined as the sum of reciprocals of pairwise distances.
 * <p>
 * <i>See: </i>Plavšić, Dejan. <i>"On the Harary Index for the Characterization of Chemical Graphs."</i>
 * Journal of Mathematical Chemistry 12 (1993): 235-250.
 * 
 *
 */
public final class HararyIndex extends UnitDescriptor {

    private final static DistanceMatrixBuilder distanceCalculator;

    public static final Citation citation;
	static {
	    distanceCalculator = new DistanceMatrixBuilder();

		citation = new Citation(ReferenceType.JOURNAL_ARTICLE);
		citation.addAuthor(new PersonName("Dejan", "Plavšić"));
		citation.addAuthor(new PersonName("Sonja", "Nikolić"));
		citation.addAuthor(new PersonName("Nenad", "Trinajstić"));
		citation.setTitle("On the Harary index for the characterization of chemical graphs");
		citation.setContainerTitle("J. Math. Chem.");
		citation.setYear(1993);
		citation.setVolume(12);
		citation.setStartPage(235);
		citation.setEndPage(250);
	}
	
	public HararyIndex() {
		super("Harary Index", Unit.ONE);
		expensive = true;
	}

	@Override
	protected final Object calculateValue() {
		float value = 0;
		// The matrix is symmetric, so only the upper triangle (j > i) is summed and each pair
		// counts once.
		Matrix invertedDistanceMatrix = distanceCalculator.build(molecule).reciprocal();
		for(int i = 0; i < invertedDistanceMatrix.getRowCount(); i++)
			for(int j = i + 1; j < invertedDistanceMatrix.getColumnCount(); j++)
				value += invertedDistanceMatrix.get(i, j);
		return value;
	}
}
