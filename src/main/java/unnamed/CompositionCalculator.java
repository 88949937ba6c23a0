package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The elements of a structure with their counts (hydrogens on the atoms included) in Hill order
 * (carbon, hydrogen, then the rest alphabetically; alphabetically throughout without carbon), and
 * the mass percentage of each.
 */
public final class CompositionCalculator {
	private final ArrayList<Element> elements = new ArrayList<Element>();
	private final int[] counts;

	public CompositionCalculator(final Structure structure) {
		// The TreeMap keeps symbols alphabetical, which fixes the order after C and H.
		final TreeMap<String, Integer> bySymbol = new TreeMap<String, Integer>();
		for (final Atom atom : structure.getAtoms()) {
			// A symbol that is not an element is not counted, though its implicit hydrogens still
			// are.
			if (ElementTable.elements.containsKey(atom.getSymbol())) {
				bySymbol.merge(atom.getSymbol(), 1, Integer::sum);
			}
			if (atom.getImplicitHydrogens() > 0) {
				bySymbol.merge("H", atom.getImplicitHydrogens(), Integer::sum);
			}
		}
		final ArrayList<String> order = new ArrayList<String>();
		// H comes second only with carbon; otherwise it sorts alphabetically with the rest.
		if (bySymbol.containsKey("C")) {
			order.add("C");
			if (bySymbol.containsKey("H")) {
				order.add("H");
			}
		}
		for (final String symbol : bySymbol.keySet()) {
			// Skips the C and H already placed.
			if (!order.contains(symbol)) {
				order.add(symbol);
			}
		}
		counts = new int[order.size()];
		for (int i = 0; i < order.size(); i++) {
			elements.add(ElementTable.elements.get(order.get(i)));
			counts[i] = bySymbol.get(order.get(i));
		}
	}

	public List<Element> getElements() {
		return elements;
	}

	/** The count of each element, in the order of getElements(). */
	public int[] getCounts() {
		return counts;
	}

	/** Each element with its share of the mass, in percent. */
	public ArrayList<Pair<Element, Float>> calculate() {
		double total = 0;
		for (int i = 0; i < counts.length; i++) {
			// For CH4: C 12.011, H 4 × 1.008, a total of 16.043, so carbon is 74.9%.
			total += counts[i] * elements.get(i).getAtomicWeight();
		}
		final ArrayList<Pair<Element, Float>> shares = new ArrayList<Pair<Element, Float>>();
		for (int i = 0; i < counts.length; i++) {
			shares.add(new Pair<Element, Float>(elements.get(i), (float) (100 * counts[i] * elements.get(i).getAtomicWeight() / total)));
		}
		return shares;
	}
}
