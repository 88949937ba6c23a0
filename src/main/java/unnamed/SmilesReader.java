/*
 * Reads one SMILES text in a single pass, tracking the previous atom, a pending bond order, a
 * stack of branch points and open ring numbers, then checks that all closed and fills hydrogens of
 * unbracketed atoms. The result is kept as last and added to the inherited list; the list form of
 * read copies from last, so it needs a successful read first.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Reads a SMILES string into a molecule: atoms of the organic subset or in brackets (isotope,
 * hydrogen count, charge), bonds, branches, ring closures and aromatic atoms, whose bonds to each
 * other become resonance bonds. Atoms outside brackets get the hydrogens their lowest fitting
 * valence leaves; in strict mode an atom bonded beyond its highest valence is an error.
 */
public final class SmilesReader extends MoleculeReader {
	private static final List<String> ORGANIC = List.of("B", "C", "N", "O", "P", "S", "F", "Cl", "Br", "I");
	/**
	 * Outside brackets only the one-letter entries count, so se or as must be bracketed.
	 */
	private static final List<String> AROMATIC = List.of("b", "c", "n", "o", "p", "s", "se", "as");
	private boolean strict = true;
	private Molecule last;

	public void setStrict(final boolean strict) {
		this.strict = strict;
	}

	@Override
	public void read(final StringSource source) throws IOException {
		final String text = source.getText().trim();
		final Molecule molecule = new Molecule();
		final HashSet<Atom> aromatic = new HashSet<Atom>();
		final HashSet<Atom> bracketed = new HashSet<Atom>();
		// A ring number maps to the atom that opened it and the order written at the opening;
		// closing removes both, so the number can be reused.
		final HashMap<Integer, EditorAtom> openRings = new HashMap<Integer, EditorAtom>();
		final HashMap<Integer, BondOrder> ringOrders = new HashMap<Integer, BondOrder>();
		final ArrayDeque<EditorAtom> branches = new ArrayDeque<EditorAtom>();
		EditorAtom previous = null;
		BondOrder order = null;
		int i = 0;
		while (i < text.length()) {
			final char c = text.charAt(i);
			if (c == '(' || c == ')') {
				// A ( needs an atom to branch from and a ) needs a pushed one; popping returns to
				// the branch point, so in CC(O)C the last C bonds to the second.
				if (c == '(' ? previous == null : branches.isEmpty()) {
					throw error(text, i, "unbalanced branch");
				}
				if (c == '(') {
					branches.push(previous);
				} else {
					previous = branches.pop();
				}
				i++;
			} else if ("-=#$:/\\.".indexOf(c) >= 0) {
				// The / and \ marks become plain single bonds, their direction dropped; a . sets
				// no order and clears previous, so the next atom starts a new fragment.
				order = "-/\\".indexOf(c) >= 0 ? BondOrder.SINGLE : c == '=' ? BondOrder.DOUBLE : c == '#' ? BondOrder.TRIPLE
						: c == '$' ? BondOrder.QUADRUPLE : c == ':' ? BondOrder.RESONANCE : null;
				if (c == '.') {
					previous = null;
				}
				i++;
			} else if (Character.isDigit(c) || c == '%') {
				if (previous == null || c == '%' && i + 2 >= text.length()) {
					throw error(text, i, "ring closure without an atom");
				}
				final int number = Integer.parseInt(c == '%' ? text.substring(i + 1, i + 3) : String.valueOf(c));
				i += c == '%' ? 3 : 1;
				final EditorAtom partner = openRings.remove(number);
				if (partner == null) {
					openRings.put(number, previous);
					ringOrders.put(number, order);
				} else {
					// An order at the closing wins over one at the opening; with neither, bond
					// picks resonance or single. In C1CCCCC1 the sixth C bonds to the first.
					final BondOrder given = order != null ? order : ringOrders.remove(number);
					bond(molecule, partner, previous, given, aromatic);
				}
				order = null;
			} else {
				final EditorAtom atom = new EditorAtom("C");
				// The atom starts as C and the reader sets its symbol; both readers return the
				// index after the atom.
				i = c == '[' ? readBracket(text, i, atom, aromatic) : readOrganic(text, i, atom, aromatic);
				if (c == '[') {
					bracketed.add(atom);
				}
				molecule.addAtom(atom);
				if (previous != null) {
					bond(molecule, previous, atom, order, aromatic);
				}
				previous = atom;
				order = null;
			}
		}
		// Any open branch, open ring or no atom at all fails; C1CC gives unclosed ring, while C(C
		// and empty text give unexpected end.
		if (!branches.isEmpty() || !openRings.isEmpty() || molecule.getAtoms().isEmpty()) {
			throw error(text, text.length(), branches.isEmpty() && !openRings.isEmpty() ? "unclosed ring" : "unexpected end");
		}
		// Hydrogens wait until all bonds, ring closures included, exist; bracketed atoms keep the
		// count they gave.
		for (final EditorAtom atom : molecule.getAtoms()) {
			if (!bracketed.contains(atom)) {
				atom.setHydrogenCount(implicitHydrogens(atom, aromatic.contains(atom)));
			}
		}
		last = molecule;
		molecules.add(molecule);
	}

	/** Adds the atoms and bonds of the molecule read last to the lists, in SMILES order. */
	@SuppressWarnings("unchecked")
	public void read(final List atoms, final List bonds) {
		atoms.addAll(last.getAtoms());
		bonds.addAll(last.getBonds());
	}

	private static void bond(final Molecule molecule, final EditorAtom a, final EditorAtom b, final BondOrder order,
			final HashSet<Atom> aromatic) {
		final Bond bond = molecule.createBond(a, b);
		// Without a written order two aromatic atoms get a resonance bond and any other pair a
		// single one: cc is resonance, cC single.
		bond.setOrder(order != null ? order
				: aromatic.contains(a) && aromatic.contains(b) ? BondOrder.RESONANCE : BondOrder.SINGLE);
		molecule.addBond(bond);
	}

	private static int readOrganic(final String text, final int i, final EditorAtom atom, final HashSet<Atom> aromatic)
			throws IOException {
		final String two = text.substring(i, Math.min(i + 2, text.length()));
		// Co reads as C followed by an aromatic o, since only Cl and Br match two letters.
		final String symbol = ORGANIC.contains(two) ? two : text.substring(i, i + 1);
		if (AROMATIC.contains(symbol) && symbol.length() == 1) {
			aromatic.add(atom);
		} else if (!ORGANIC.contains(symbol) && !symbol.equals("*")) {
			throw error(text, i, "unknown atom '" + symbol + "'");
		}
		atom.setSymbol(symbol.equals("*") ? "R" : capitalize(symbol));
		return i + symbol.length();
	}

	/** Reads [isotope symbol chirality hydrogens charge class]. */
	private static int readBracket(final String text, final int start, final EditorAtom atom, final HashSet<Atom> aromatic)
			throws IOException {
		// The body runs to the first ], so brackets cannot nest; [13CH3+] gives mass 13, C, three
		// hydrogens and charge +1.
		final int end = text.indexOf(']', start);
		if (end < 0) {
			throw error(text, start, "unclosed bracket");
		}
		final String body = text.substring(start + 1, end);
		int i = 0;
		while (i < body.length() && Character.isDigit(body.charAt(i))) {
			i++;
		}
		if (i > 0) {
			atom.setMassNumber(Integer.parseInt(body.substring(0, i)));
		}
		String symbol = null;
		// Two letters are tried before one, so a two-letter symbol is not split.
		for (int length = 2; length > 0 && symbol == null; length--) {
			final String s = body.substring(i, Math.min(i + length, body.length()));
			if (s.length() == length && (AROMATIC.contains(s) || ElementTable.elements.containsKey(s) || s.equals("*"))) {
				symbol = s;
			}
		}
		if (symbol == null) {
			throw error(text, start + 1 + i, "unknown element");
		}
		if (AROMATIC.contains(symbol)) {
			aromatic.add(atom);
		}
		atom.setSymbol(symbol.equals("*") ? "R" : capitalize(symbol));
		i += symbol.length();
		while (i < body.length() && body.charAt(i) == '@') {
			i++;
		}
		int hydrogens = 0;
		if (i < body.length() && body.charAt(i) == 'H') {
			hydrogens = 1;
			final int digits = digitsEnd(body, ++i);
			if (digits > i) {
				hydrogens = Integer.parseInt(body.substring(i, digits));
			}
			i = digits;
		}
		atom.setHydrogenCount(hydrogens);
		int charge = 0;
		// Charges add up: ++ gives +2, -2 gives -2, +- gives 0.
		while (i < body.length() && (body.charAt(i) == '+' || body.charAt(i) == '-')) {
			final int sign = body.charAt(i) == '+' ? 1 : -1;
			final int digits = digitsEnd(body, ++i);
			charge += sign * (digits > i ? Integer.parseInt(body.substring(i, digits)) : 1);
			i = digits;
		}
		atom.setCharge(charge);
		if (i < body.length() && body.charAt(i) == ':') {
			i = digitsEnd(body, i + 1);
		}
		if (i != body.length()) {
			throw error(text, start + 1 + i, "unexpected '" + body.charAt(i) + "'");
		}
		return end + 1;
	}

	/**
	 * The hydrogens an unbracketed atom's lowest fitting valence leaves. An aromatic atom counts
	 * each aromatic bond as single plus one for its share of the pi bond; aromatic o and s give a
	 * lone pair instead, and so does an atom whose bonds already fill its lowest valence (n with
	 * three bonds); an atom with a double bond out of the ring has its pi bond there.
	 */
	private int implicitHydrogens(final Atom atom, final boolean isAromatic) throws IOException {
		// A symbol the element table lacks gets no hydrogens.
		final Element element = ElementTable.elements.get(atom.getSymbol());
		if (element == null) {
			return 0;
		}
		int used = 0;
		boolean exocyclic = false;
		for (final Bond bond : atom.getBonds()) {
			// Delocalized bonds count 1 here and their pi share is added below; other bonds count
			// their rounded order value.
			used += bond.isDelocalized() ? 1 : Math.round(bond.getOrder().getValue());
			exocyclic |= !bond.isDelocalized() && bond.getOrder() == BondOrder.DOUBLE;
		}
		if (isAromatic && !atom.getSymbol().equals("O") && !atom.getSymbol().equals("S") && !exocyclic
				&& !element.getValences().isEmpty() && used < element.getValences().get(0)) {
			used++;
		}
		// The first listed valence not below the bonds used wins: with valences 3 and 5 and four
		// bond units, 5 - 4 = 1 hydrogen.
		for (final int valence : element.getValences()) {
			if (valence >= used) {
				return valence - used;
			}
		}
		// When no valence fits, strict mode fails the whole read; otherwise the atom gets no
		// hydrogens.
		if (strict) {
			throw new IOException("SMILES atom " + atom.getSymbol() + " exceeds its valence");
		}
		return 0;
	}

	/**
	 * Returns the index of the first non-digit at or after i, or i itself when there is none.
	 */
	private static int digitsEnd(final String s, int i) {
		while (i < s.length() && Character.isDigit(s.charAt(i))) {
			i++;
		}
		return i;
	}

	private static String capitalize(final String symbol) {
		return Character.toUpperCase(symbol.charAt(0)) + symbol.substring(1);
	}

	private static IOException error(final String text, final int position, final String what) {
		return new IOException("SMILES " + text + " at " + position + ": " + what);
	}
}
