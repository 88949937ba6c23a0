package unnamed;

import java.util.HashMap;

import javax.measure.unit.NonSI;

public final class KangPolarizability extends UnitDescriptor {
	static final FragmentTable lookup;
	public static final Citation reference;
	
	static {
		reference = new Citation(ReferenceType.JOURNAL_ARTICLE);
		reference.addAuthor(new PersonName("Young", "Kee", "Kang"));
		reference.addAuthor(new PersonName("Mu", "Shik", "Jhon"));
		
		reference.setTitle("Additivity of Atomic Static Polarizabilities and Dispersion Coefficients");
		reference.setContainerTitle("Theoret. Chim. Acta");
		reference.setYear(1982);
		reference.setVolume(61);
		reference.setStartPage(41);
		reference.setEndPage(48);
		
		lookup = new FragmentTable();
	}
	
	public KangPolarizability() {
		super("Average Molecular Polarizability (Kang)", NonSI.ANGSTROM.pow(3));
		usesFragments = true;
		usesStructure = true;
	}
	
	@Override
	protected final Object calculateValue() {
		float polarizability = 0;
		
		Embedder e = new Embedder(structure);
		KangAtomType[] ats = new KangAtomType[structure.getAtoms().size()];
		
		// The order of the atom type list decides which type survives when several fragments match
		// the same atom.
		for (KangAtomType at : KangAtomType.getAll())
			for (Structure f : at.getFragments())
			for (HashMap<Atom, Atom> m : e.findMatches(f))
				// we know the atom type is at.  Get the list of structure atoms corresponding
				// to the first atom in the type fragment, then find its index in the original
				// structure
				ats[structure.getAtoms().indexOf(m.get(f.getAtoms().get(0)))] = at;
		
		// Atoms that no fragment matched stay null and add nothing.
		for (KangAtomType at : ats) if (at != null) polarizability += at.getPolarizability();
		
		return polarizability;
	}
}
