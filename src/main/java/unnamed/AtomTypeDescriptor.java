/*
 * Provides the shared atom-typing step for descriptors that add up per-atom values, plus the
 * journal citations for those methods. assignContributions runs an Embedder over the structure,
 * matches every fragment of every AtomType against it, and records for each structure atom the
 * type whose fragment's first atom landed on it. isApplicable calls it whenever a structure is set
 * and stores the array in contributions. Subclasses read that array in calculateValue, so it
 * reflects the current structure only after isApplicable has run. Atoms matched by no fragment
 * keep a null entry, which callers skip.
 */
package unnamed;

import java.util.HashMap;

import javax.measure.unit.Unit;

public abstract class AtomTypeDescriptor extends UnitDescriptor {
	/**
	 * Built once in the static initializer below: a constructor call, then author, title, journal,
	 * year, volume and page setters.
	 */
	public static final Citation arupGhoseReference;
	public static final Citation viswanadhanReference;
	public static final Citation viswanadhanAlogpReference;
	public static final Citation alogpReference;
	public static final Citation wildmanReference;
	
	static {
		arupGhoseReference = new Citation(ReferenceType.JOURNAL_ARTICLE);
		arupGhoseReference.addAuthor(new PersonName("Arup", "K", "Ghose"));
		arupGhoseReference.addAuthor(new PersonName("Gordon", "M", "Crippen"));
		arupGhoseReference.setTitle("Atomic Physicochemical Parameters for Three-Dimensional Structure-Directed Quantitative Structure-Activity Relationships I. Partition Coefficients as a Measure of Hydrophobicity");
		arupGhoseReference.setContainerTitle("J. Comput. Chem.");
		arupGhoseReference.setYear(1986);
		arupGhoseReference.setVolume(7);
		arupGhoseReference.setStartPage(565);
		arupGhoseReference.setEndPage(577);
		
		viswanadhanReference = new Citation(ReferenceType.JOURNAL_ARTICLE);
		viswanadhanReference.addAuthor(new PersonName("Vellarkad", "N", "Viswanadhan"));
		viswanadhanReference.addAuthor(new PersonName("Arup", "K", "Ghose"));
		viswanadhanReference.addAuthor(new PersonName("Ganapathi", "R", "Revankar"));
		viswanadhanReference.addAuthor(new PersonName("Roland", "K", "Robins"));
		viswanadhanReference.setTitle("Atomic Physicochemical Parameters for Three Dimensional Structure Directed Quantitative Structure-Activity Relationships. 4. Additional Parameters for Hydrophobic and Dispersive Interactions and Their Application for an Automated Superposition of Certain Naturally Occurring Nucleoside Antibiotics");
		viswanadhanReference.setContainerTitle("J. Chem. Inf. Comput. Sci.");
		viswanadhanReference.setYear(1989);
		viswanadhanReference.setVolume(29);
		viswanadhanReference.setStartPage(163);
		viswanadhanReference.setEndPage(172);
		
		viswanadhanAlogpReference = new Citation(ReferenceType.JOURNAL_ARTICLE);
		viswanadhanAlogpReference.addAuthor(new PersonName("Vellarkad", "N", "Viswanadhan"));
		viswanadhanAlogpReference.addAuthor(new PersonName("Arup", "K", "Ghose"));
		viswanadhanAlogpReference.addAuthor(new PersonName("Ganapathi", "R", "Revankar"));
		viswanadhanAlogpReference.addAuthor(new PersonName("Roland", "K", "Robins"));
		viswanadhanAlogpReference.setTitle("An estimation of the atomic contribution to octanol-water partition coefficient and molar refractivity from fundamental atomic and structural properties: Its uses in computer aided drug design");
		viswanadhanAlogpReference.setContainerTitle("Math. Comput. Model.");
		viswanadhanAlogpReference.setYear(1990);
		viswanadhanAlogpReference.setVolume(14);
		viswanadhanAlogpReference.setStartPage(505);
		viswanadhanAlogpReference.setEndPage(510);
		
		alogpReference = new Citation(ReferenceType.JOURNAL_ARTICLE);
		alogpReference.addAuthor(new PersonName("Arup", "K", "Ghose"));
		alogpReference.addAuthor(new PersonName("Vellarkad", "N", "Viswanadhan"));
		alogpReference.addAuthor(new PersonName("John", "J", "Wendoloski"));
		alogpReference.setTitle("Prediction of Hydrophobic (Lipophilic) Properties of Small Organic Molecules Using Fragmental Methods: An Analysis of ALOGP and CLOGP Methods");
		alogpReference.setContainerTitle("J. Phys. Chem. A");
		alogpReference.setYear(1998);
		alogpReference.setVolume(102);
		alogpReference.setStartPage(3762);
		alogpReference.setEndPage(3772);
		
		wildmanReference = new Citation(ReferenceType.JOURNAL_ARTICLE);
		wildmanReference.addAuthor(new PersonName("Scott", "A", "Wildman"));
		wildmanReference.addAuthor(new PersonName("Gordon", "M", "Crippen"));
		wildmanReference.setTitle("Prediction of Physicochemical Parameters by Atomic Contributions");
		wildmanReference.setContainerTitle("J. Chem. Inf. Comput. Sci.");
		wildmanReference.setYear(1999);
		wildmanReference.setVolume(39);
		wildmanReference.setStartPage(868);
		wildmanReference.setEndPage(873);
	}
	
	static final FragmentTable lookup;
	
	static {
		lookup = new FragmentTable();
	}
	
	/**
	 * Returns an array parallel to s.getAtoms(). Slot k holds the type assigned to atom k, found
	 * by mapping the fragment's first atom through each match back to its index in s. Because
	 * types are walked from last to first, if types at positions 2 and 5 both match atom 3,
	 * position 5 writes first and position 2 then overwrites it. Atoms that no fragment reaches
	 * stay null.
	 */
	public static AtomType[] assignContributions(Structure s) {
		AtomType[] atomTypes = new AtomType[s.getAtoms().size()];
		
		// build types
		Embedder e = new Embedder(s);
		
		// iterate downwards so that types earlier in the list overwrite later ones
		for (int i = AtomType.getAll().length - 1; i >= 0; i--)
			for (Structure f : AtomType.getAll()[i].getFragments())
				for (HashMap<Atom, Atom> m : e.findMatches(f))
					atomTypes[s.getAtoms().indexOf(m.get(f.getAtoms().get(0)))] = AtomType.getAll()[i];
		
		return atomTypes;
	}
	
	/**
	 * One entry per atom of the last structure seen by isApplicable, in atom order; a null entry
	 * means no type matched that atom.
	 */
	protected AtomType[] contributions;
	
	public AtomTypeDescriptor(String name, Unit<?> unit) {
		super(name, unit);
		usesFragments = true;
		usesStructure = true;
	}
	
	@Override
	protected final boolean isApplicable() {
		// With a null structure the previous contributions array is left in place and only the
		// superclass check runs.
		if (structure != null) contributions = assignContributions(structure);
		return super.isApplicable();
	}
}
