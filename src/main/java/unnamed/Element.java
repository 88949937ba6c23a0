/*
 * Builds every element once, when the class loads, from the rows of elements.txt: load hands each
 * row's fields to the constructor, which parses them into the element's number, symbol, weight,
 * shells, radius, charge states, valences and isotopes. The named constants index that array, so
 * ALL must be declared before them and the rows must run in order of atomic number.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A chemical element, read once from the data file elements.txt.
 */
public final class Element {
	private static final Element[] ALL = load();

	/**
	 * Each index is the atomic number minus one: carbon, number 6, sits at index 5.
	 */
	public static final Element HYDROGEN = ALL[0];
	public static final Element CARBON = ALL[5];
	public static final Element OXYGEN = ALL[7];
	public static final Element FLUORINE = ALL[8];

	private final int atomicNumber;
	private final String symbol;
	private final double weight;
	private final int[] shellElectrons;
	private final Double vdwRadius;
	private final ArrayList<ChargeState> chargeStates = new ArrayList<ChargeState>();
	private final ArrayList<Integer> valences = new ArrayList<Integer>();
	private final ArrayList<Isotope> isotopes = new ArrayList<Isotope>();

	private Element(final String[] f) {
		atomicNumber = Integer.parseInt(f[0]);
		symbol = f[1];
		weight = Double.parseDouble(f[3]);
		final String[] shells = f[4].split(",");
		// Pads to at least seven shells so callers can index every shell; a row listing two shells
		// gets five trailing zeros.
		shellElectrons = new int[Math.max(7, shells.length)];
		for (int i = 0; i < shells.length; i++) {
			shellElectrons[i] = Integer.parseInt(shells[i]);
		}
		// A dash marks a missing value, here a null radius; list reads a dash as no entries at
		// all.
		vdwRadius = f[5].equals("-") ? null : Double.valueOf(f[5]);
		for (final String charge : list(f[6])) {
			chargeStates.add(new ChargeState(Integer.parseInt(charge)));
		}
		for (final String valence : list(f[7])) {
			valences.add(Integer.valueOf(valence));
		}
		for (final String isotope : list(f[8])) {
			final String[] i = isotope.split(":");
			// Each isotope reads as three colon-separated numbers: an integer, then two decimals.
			isotopes.add(new Isotope(Integer.parseInt(i[0]), Double.parseDouble(i[1]), Double.parseDouble(i[2])));
		}
	}

	private static String[] list(final String field) {
		return field.equals("-") ? new String[0] : field.split(",");
	}

	private static Element[] load() {
		return FileUtil.readTable("elements.txt").stream().map(Element::new).toArray(Element[]::new);
	}

	/** The element's measured properties. */
	public final ElementProperties getProperties() {
		return new ElementProperties(vdwRadius);
	}

	/** All elements in order of atomic number. */
	public static Element[] values() {
		// A copy, so callers cannot reorder the shared table that the constants index.
		return ALL.clone();
	}

	public final int getAtomicNumber() {
		return atomicNumber;
	}

	public final String getSymbol() {
		return symbol;
	}

	/** The standard atomic weight (u). */
	public final double getAtomicWeight() {
		return weight;
	}

	/** Electrons per shell, seven entries, empty shells 0. */
	public final int[] getShellElectrons() {
		return shellElectrons;
	}

	public final ArrayList<ChargeState> getChargeStates() {
		return chargeStates;
	}

	/** The usual valences, lowest first to try. */
	public final ArrayList<Integer> getValences() {
		return valences;
	}

	public final ArrayList<Isotope> getIsotopes() {
		return isotopes;
	}
}
