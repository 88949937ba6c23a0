package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.measure.unit.Unit;

/**
 * logS - logarithm of predicted solubility in water.
 * <p>
 * The aqueous solubility prediction is based on Atom contribution method.
 * The whole procedure consists of two steps: compute contribution to the sum
 * provided by each atom using a table of atom types then sum the contributions.
 * <p>
 * <i>See: </i>Hou, T.J., Xia, K., Zhang, W. & Xu, X.J.
 * <i>ADME evaluation in drug discovery. 4. Prediction of 
 * aqueous solubility based on atom contribution approach</i>
 * Journal of Chemical Information and Computer Sciences, 44, 266–275
 * 
 *
 */
public final class AqueousSolubility extends UnitDescriptor {
	
	/**
	 * Citation.
	 */
	public static final Citation citation;

	static {
		citation = new Citation(ReferenceType.JOURNAL_ARTICLE);
		citation.addAuthor(new PersonName("T", "J", "Hou"));
		citation.addAuthor(new PersonName("K", "Xia"));
		citation.addAuthor(new PersonName("W", "Zhang"));
		citation.addAuthor(new PersonName("X", "J", "Xu"));
		citation.setTitle("ADME Evaluation in Drug Discovery. 4. Prediction of Aqueous Solubility Based on Atom Contribution Approach");
		citation.setContainerTitle("J. Chem. Inf. Comput. Sci.");
		citation.setYear(2004);
		citation.setVolume(44);
		citation.setStartPage(266);
		citation.setEndPage(275);
	}
	
	static final FragmentTable contributionTable;
	private static final MolarMassCalculator molarMassCalculator;

	/**
	 * Mode 2 is fixed here, so the second constant in each ternary is the one used.
	 */
	private int mode = 2;

	static {
		contributionTable = new FragmentTable();
		molarMassCalculator = new MolarMassCalculator();
	}
	
	public AqueousSolubility() {
		super("Solubility, logS", Unit.ONE);
		requiresHydrogens = true;
		expensive = true;
	}
	@Override
	protected final Object calculateValue() {
		
		// The starting value is the regression intercept, which is added before the atom
		// contributions.
		float sol = mode == 1 ? 0.500f : 0.518f;
		
		SolubilityFragment[] types = new SolubilityFragment[this.molecule.getAtoms().size()];
		Embedder embedder = new Embedder(molecule);
		for(SolubilityFragment type : SolubilityFragment.all()) {
			for(Molecule sub : type.getPatterns()) {
				ArrayList<HashMap<Atom,Atom>> maps = embedder.findMatches(sub);
				for(HashMap<Atom,Atom> map : maps) {
					// Each match assigns the fragment to the atom matched by the pattern's first
					// atom.
					int index = molecule.getAtoms().indexOf( map.get(sub.getAtoms().get(0)) );
					// A later fragment or pattern overwrites an earlier one at the same atom, so
					// every atom contributes at most once and the order of
					// SolubilityFragment.all() decides which one.
					types[index] = type;
				}
			}
		}
		
		for(SolubilityFragment type : types)
			if(type != null) {
				sol += mode == 1 ? type.getContribution() : type.getDefaultContribution();
			}

		// hydrophobic carbon correction: no heteroatom within three bonds
		for(Atom a : this.molecule.getAtoms()) {
			// Only carbons with four substituents, or with three substituents and outside any
			// ring, are tested for the hydrophobic correction.
			if(a.getSymbol().equals(Element.CARBON.getSymbol()) && (a.getImplicitHydrogens() + a.getBonds().size() == 4 ||
				(a.getImplicitHydrogens() + a.getBonds().size() == 3 && a.getRings().isEmpty()))) {
				boolean hydrophobic = true;
				HashSet<Atom> visited = new HashSet<Atom>();
				Queue queue = new Queue();
				// The search is breadth-first and the pair holds a depth starting at 1; neighbours
				// are added only while depth is below 4.
				queue.offer(new Pair(1, a));
				visited.add(a);
				while(!queue.isEmpty()) {
					Pair pair = (Pair) queue.remove();
					// Any atom reached that is neither hydrogen nor carbon cancels the correction
					// for this carbon.
					if(!((Atom)pair.getSecond()).getSymbol().equals(Element.HYDROGEN.getSymbol()) &&
						!((Atom)pair.getSecond()).getSymbol().equals(Element.CARBON.getSymbol())) {
						hydrophobic = false;
						break;
					}
					if( (Integer)(pair.getFirst()) < 4 )
						for(Bond b : ((Atom)pair.getSecond()).getBonds()) {
							Atom neighbour = b.getOtherAtom( (Atom)pair.getSecond());
							if( !visited.contains(neighbour) ) {
								queue.offer(new Pair( ((Integer)pair.getFirst()) + 1, neighbour));
								visited.add(neighbour);
							}
						}
				}
				if(hydrophobic) {
					sol += mode == 1 ? -0.253f : -0.230f;
				}
			}
		}

		float molarMass = (Float) molarMassCalculator.calculate(molecule);
		// The correction is quadratic in the molar mass and lowers the solubility; a mass of 300
		// takes off 8e-6·90000 = 0.72.
		sol -= 8.0e-06f * molarMass * molarMass;
		return sol;
	}
}
