/*
 * Estimates average molecular polarizability by typing each atom through fragment matches and
 * summing the types' polarizability values. It then scales the square of that sum by four over the
 * electron count. Typing uses MillerAtomType with its own Embedder pass, not the
 * AtomTypeDescriptor step.
 */
package unnamed;

import java.util.HashMap;

import javax.measure.unit.NonSI;

public final class MillerPolarizability extends UnitDescriptor {
	public static final Citation averageReference;
	public static final Citation additivityReference;
	
	private static final AtomCountDescriptor atomCounter;
	
	static {
		averageReference = new Citation(ReferenceType.JOURNAL_ARTICLE);
		averageReference.addAuthor(new PersonName("Kenneth", "J", "Miller"));
		averageReference.addAuthor(new PersonName("John", "A", "Savchik"));
		
		averageReference.setTitle("A New Empirical Method to Calculate Average Molecular Polarizabilities");
		averageReference.setContainerTitle("J. Am. Chem. Soc.");
		averageReference.setYear(1979);
		averageReference.setVolume(101);
		averageReference.setStartPage(7206);
		averageReference.setEndPage(7213);
		
		additivityReference = new Citation(ReferenceType.JOURNAL_ARTICLE);
		additivityReference.addAuthor(new PersonName("Kenneth", "J", "Miller"));
		
		additivityReference.setTitle("Additivity Methods in Molecular Polarizability");
		additivityReference.setContainerTitle("J. Am. Chem. Soc.");
		additivityReference.setYear(1990);
		additivityReference.setVolume(112);
		additivityReference.setStartPage(8533);
		additivityReference.setEndPage(8542);
		
		atomCounter = new AtomCountDescriptor();
	}
	
	static final FragmentTable lookup;
	
	static {
		lookup = new FragmentTable();
	}
	
	public MillerPolarizability() {
		super("Average Molecular Polarizability (Miller)", NonSI.ANGSTROM.pow(3));
		usesFragments = true;
		usesStructure = true;
	}
	
	@Override
	protected final Object calculateValue() {
		float polarizability = 0;
		
		Embedder e = new Embedder(structure);
		MillerAtomType[] ats = new MillerAtomType[structure.getAtoms().size()];
		
		// Types are applied in getAll order, so when two types match the same atom the later one
		// in the list wins.
		for (MillerAtomType at : MillerAtomType.getAll())
			for (Structure f : at.getFragments())
				for (HashMap<Atom, Atom> m : e.findMatches(f))
					// we know the atom type is at.  Get the list of structure atoms corresponding
					// to the first atom in the type fragment, then find its index in the original
					// structure
					ats[structure.getAtoms().indexOf(m.get(f.getAtoms().get(0)))] = at;
		
		// Atoms that no fragment matched stay null and contribute nothing.
		for (MillerAtomType at : ats) if (at != null) polarizability += at.getPolarizability();
		
		// Miller's N is the molecule's electron count: its atomic numbers less its net charge.
		int n = 0;
		// Every symbol must be in ElementTable, since the lookup result is used directly; a charge
		// of −1 adds one electron.
		for (Atom a : structure.getAtoms()) n += ElementTable.elements.get(a.getSymbol()).getAtomicNumber() - Math.round(a.getCharge());
		// 4f/n is float division, so a summed polarizability of 2.0 with n = 10 gives 0.4 × 4 =
		// 1.6.
		return 4f/n * (float)Math.pow(polarizability,2);
	}
}
