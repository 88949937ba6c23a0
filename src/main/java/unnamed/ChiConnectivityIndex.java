package unnamed;

import java.util.ArrayList;

import javax.measure.unit.Unit;

/**
 * Molecular connectivity indices wrapper.
 * <p>
 * Order gives the length of the bond paths, 0 meaning single atoms, so by using varying
 * valence and order of fragment, many topological descriptors are available.
 * <p>
 * <i>See: </i>Kier, L.B, and Hall, L.H. <i>Molecular Connectivity in Structure-Activity Analysis</i>.
 * New York: Wiley, 1986. Print.
 * 
 *
 */
public final class ChiConnectivityIndex extends UnitDescriptor {
	
	/**
	 * Citation.
	 */
	public static final Citation citation;

	static {
		citation = new Citation(ReferenceType.BOOK);
		citation.addAuthor(new PersonName("L", "B", "Kier"));
		citation.addAuthor(new PersonName("L", "H", "Hall"));
		citation.setTitle("Molecular Connectivity in Structure-Activity Analysis");
		citation.setContainerTitle("Wiley");
		citation.setPlace("New York");
		citation.setYear(1986);
	}
	
	private boolean valenceCorrected = false;
	private int pathOrder = 0;

	/**
	 * Default constructor.
	 * 
	 * @param pathOrder Order of the valence bond path.
	 * @param valenceCorrected Flag to compute valence corrected indices.
	 */
	public ChiConnectivityIndex(int pathOrder, boolean valenceCorrected) {
			super("Chi Molecular Connectivity Index", Unit.ONE);
			this.pathOrder = pathOrder;
			this.valenceCorrected = valenceCorrected;
	}
	
	private static int heavyDegree(Atom a) {
		int deg = a.getDegree();
		return deg;
	}
	private static float valenceDelta(Atom a) {
		Element elem = ElementTable.elements.get(a.getSymbol());
		int ve = 0;
		int[] shells = elem.getShellElectrons();
		// The last nonzero shell count before the first zero is taken as the valence-electron
		// count; at most the first 7 shells are read.
		for(int s = 0; s < 7; s++)
			if(shells[s] > 0) ve = shells[s];
			else break;
		float cdv = ve - a.getFormalCharge();
		// For elements heavier than fluorine the delta is divided by (Z − cdv − 1), so a large Z
		// makes the value shrink.
		if(elem.getAtomicNumber() > Element.FLUORINE.getAtomicNumber())
			return (cdv - a.getHydrogenCount()) / (elem.getAtomicNumber() - cdv - 1);
		return cdv - a.getHydrogenCount();
	}
	@Override
	protected final Object calculateValue() {
		float chi = 0;
		if(pathOrder == 0) {
			for(Atom a : this.molecule.getAtoms()) {
				if(a.getSymbol().equals(Element.HYDROGEN.getSymbol())) continue;
				// A delta of 0 gives an infinite term; a negative delta gives NaN.
				chi += 1 / Math.sqrt(valenceCorrected ? valenceDelta(a) : heavyDegree(a));
			}
		}
		else {
			float[] delta = new float[this.molecule.getAtoms().size()];
			for(int i = 0; i < this.molecule.getAtoms().size(); i++) {
				Atom a = this.molecule.getAtoms().get(i);
				// Atom indices are reset to list positions because delta[] and the path-dedup test
				// both depend on them.
				a.setIndex(i);
				delta[i] = valenceCorrected ? valenceDelta(a) : heavyDegree(a);
			}
			for(int i = 0; i < this.molecule.getAtoms().size(); i++) {
				Atom a = this.molecule.getAtoms().get(i);
				if(a.getSymbol().equals(Element.HYDROGEN.getSymbol())) continue;
				Queue queue = new Queue();
				ArrayList<Atom> start = new ArrayList<Atom>(1);
				start.add(a);
				queue.offer(start);
				while(!queue.isEmpty()) {
					ArrayList<Atom> bondPath = (ArrayList<Atom>) queue.remove();
					for(Bond b : bondPath.get(bondPath.size() - 1).getBonds()) {
						Atom neighbour = b.getOtherAtom( bondPath.get(bondPath.size() - 1) );
						// Hydrogens and atoms already on the path are skipped, so only simple
						// heavy-atom paths are followed.
						if(neighbour.getSymbol().equals(Element.HYDROGEN.getSymbol()) || bondPath.contains(neighbour))
							continue;
						ArrayList<Atom> newPath = new ArrayList<Atom>(bondPath.size() + 1);
						newPath.addAll(bondPath);
						newPath.add(neighbour);
						if(newPath.size() == pathOrder + 1) {
							// count each path only once
							if(newPath.get(0).getIndex() < neighbour.getIndex()) {
								float product = 1.0f;
								for(Atom member : newPath)
									product *= delta[ member.getIndex() ];
								chi += 1 / Math.sqrt(product);
							}
						}
						else queue.offer(newPath);
					}
				}
			}
		}
		return chi;
	}
}
