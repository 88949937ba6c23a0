package unnamed;

import javax.measure.unit.Unit;

/**
 * Branching index: the sum over all bonds between non-hydrogen atoms of the
 * reciprocal square root of the product of the heavy-atom degrees of both ends.
 * <p>
 * <i>See: </i>Randić, Milan. <i>"On Characterization of Molecular Branching"</i>
 * Journal of the American Chemical Society 97 (1975): 6609-6615.
 * 
 *
 */
public final class BranchingIndex extends UnitDescriptor {
	
	/**
	 * Citation.
	 */
	public static final Citation citation;

	static {
		citation = new Citation(ReferenceType.JOURNAL_ARTICLE);
		citation.addAuthor(new PersonName("Milan", "Randi\u0107"));
		citation.setTitle("On Characterization of Molecular Branching");
		citation.setContainerTitle("J. Am. Chem. Soc.");
		citation.setYear(1975);
		citation.setVolume(97);
		citation.setStartPage(6609);
		citation.setEndPage(6615);
	}
	
	/**
	 * Default constructor.
	 */
	public BranchingIndex() {
		super("Branching Index", Unit.ONE);
	}
	
	@Override
	protected final Object calculateValue() {
		float index = 0.0f;
		// Bonds that touch hydrogen are skipped, and each end's degree leaves out its hydrogen
		// count.
		for(Bond b : molecule.getBonds())
			if(b.getStartAtom().getSymbol().equals(Element.HYDROGEN.getSymbol()) || b.getEndAtom().getSymbol().equals(Element.HYDROGEN.getSymbol()))
				continue;
			else
				index += 1.0d/ Math.sqrt( b.getStartAtom().getDegree() *
					b.getEndAtom().getDegree() );
		return index;
	}
}
