/*
 * Turns SMARTS text into Fragment queries and caches each result under its exact text. On a cache
 * miss a new Parser walks the text once with one cursor. parse() handles branches, ring closures
 * and the chain of atoms and bonds. Bracket atoms and bond expressions go through a recursive
 * descent from ';' to ',' to '&' to '!', down to single tests. Primitive wraps one atom test, and
 * Logic combines tests with '!', '&' or ','.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

/**
 * Parses SMARTS patterns into fragments and keeps each by its text, so a pattern parses once.
 * Atoms: the organic subset (upper case aliphatic, lower case aromatic), '*', 'a', 'A', and
 * bracket expressions of element symbols, #n, D, H, h, R, r, X, x, v and charges, joined by '!',
 * '&' or juxtaposition, ',' and ';'. Bonds: '-', '=', '#', ':', '~', '@' under the same operators;
 * an unwritten bond is single or aromatic. Branches and ring closures as in SMILES.
 */
public final class FragmentTable {
	/**
	 * Two-letter symbols are listed so organic() can try two characters before one, as for Cl and
	 * Br.
	 */
	private static final List<String> ORGANIC = List.of("B", "C", "N", "O", "P", "S", "F", "Cl", "Br", "I", "b", "c",
			"n", "o", "p", "s");
	/**
	 * Keys are the exact text, so texts that differ only in spacing get their own entries; entries
	 * are never removed.
	 */
	private final HashMap<String, Fragment> fragments = new HashMap<String, Fragment>();

	/** The fragment of a SMARTS text; a malformed text throws IllegalArgumentException. */
	public Fragment parse(final String smarts) {
		Fragment fragment = fragments.get(smarts);
		// A malformed text throws inside Parser before the put, so nothing is stored for it and
		// each later call parses it and throws again.
		if (fragment == null) {
			fragment = new Parser(smarts).parse();
			fragments.put(smarts, fragment);
		}
		return fragment;
	}

	/** An atom with an aromatic or resonance bond. */
	static boolean isAromatic(final Atom atom) {
		for (final Bond bond : atom.getBonds()) {
			if (bond.isAromatic() || bond.isDelocalized()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Counts implicit hydrogens plus bonded atoms whose symbol is H: a carbon with two implicit
	 * hydrogens and one H neighbour gives 3.
	 */
	static int totalHydrogens(final Atom atom) {
		int count = atom.getImplicitHydrogens();
		for (final Bond bond : atom.getBonds()) {
			count += bond.getOtherAtom(atom).getSymbol().equals("H") ? 1 : 0;
		}
		return count;
	}

	/** An atom test with its SMARTS token. */
	private static final class Primitive extends Matcher {
		private final String token;
		private final Predicate<Atom> test;

		Primitive(final String token, final Predicate<Atom> test) {
			this.token = token;
			this.test = test;
		}

		@Override
		public boolean matches(final Annotatable annotatable) {
			return annotatable instanceof Atom && test.test((Atom) annotatable);
		}

		@Override
		public int getWeight() {
			return 0;
		}

		@Override
		public String toString() {
			return token;
		}
	}

	/** '!' of one operand, '&' (and ';') or ',' of several. */
	private static final class Logic extends Matcher {
		private final char operator;
		private final ArrayList<Matcher> operands;

		Logic(final char operator, final ArrayList<Matcher> operands) {
			this.operator = operator;
			this.operands = operands;
		}

		@Override
		public boolean matches(final Annotatable annotatable) {
			if (operator == '!') {
				return !operands.get(0).matches(annotatable);
			}
			// For ',' the first operand that matches ends the loop with true; for '&' the first
			// operand that fails ends it with false. Running out of operands means none matched
			// for ',' (false) or all matched for '&' (true).
			for (final Matcher operand : operands) {
				if (operand.matches(annotatable) == (operator == ',')) {
					return operator == ',';
				}
			}
			return operator != ',';
		}

		@Override
		public int getWeight() {
			int weight = 0;
			for (final Matcher operand : operands) {
				weight += operand.getWeight();
			}
			return weight;
		}

		@Override
		public String toString() {
			if (operator == '!') {
				return "!" + operands.get(0);
			}
			final StringBuilder text = new StringBuilder();
			for (final Matcher operand : operands) {
				text.append(text.length() > 0 ? String.valueOf(operator) : "").append(operand);
			}
			return text.toString();
		}
	}

	/**
	 * A Parser is built for one text; i is the cursor its methods share, and each leaves it on the
	 * first character it did not consume.
	 */
	private static final class Parser {
		private final String text;
		private int i;

		Parser(final String text) {
			this.text = text;
		}

		Fragment parse() {
			final Fragment fragment = new Fragment();
			// Holds the atoms to return to at each ')'; rings holds, for each open ring number,
			// the atom and the bond written where it opened.
			final ArrayList<Atom> branches = new ArrayList<Atom>();
			final HashMap<Integer, Object[]> rings = new HashMap<Integer, Object[]>();
			Atom previous = null;
			Matcher bond = null;
			while (i < text.length()) {
				final char c = text.charAt(i);
				if (c == '(') {
					// Pushing previous here and restoring it at ')' bonds the atom after a branch
					// to the branch point: in CC(O)N the N bonds to the second C.
					branches.add(previous);
					i++;
				} else if (c == ')') {
					if (branches.isEmpty()) {
						throw error("unbalanced branch");
					}
					previous = branches.remove(branches.size() - 1);
					i++;
				} else if (c == '.') {
					previous = null;
					i++;
				} else if ("-=#:~@!".indexOf(c) >= 0) {
					bond = expression(false);
				} else if (Character.isDigit(c) || c == '%') {
					// A ring number is one digit, or '%' followed by exactly two digits: %12 gives
					// 12 and moves the cursor by three.
					final int number = Integer.parseInt(c == '%' ? text.substring(i + 1, i + 3) : String.valueOf(c));
					i += c == '%' ? 3 : 1;
					// The first use of a number opens a ring and the second closes it, freeing the
					// number for reuse. The closing bond is the one written at the close, else the
					// one written at the open, else the default, so in C=1CCC1 the ring bond is
					// double.
					final Object[] open = rings.remove(number);
					if (open == null) {
						rings.put(number, new Object[] { previous, bond });
					} else {
						fragment.addBond(new Fragment.QueryBond((Atom) open[0], previous,
								bond != null ? bond : open[1] != null ? (Matcher) open[1] : defaultBond()));
					}
					bond = null;
				} else {
					final Atom atom = new Fragment.QueryAtom(c == '[' ? bracket() : organic());
					fragment.addAtom(atom);
					if (previous != null) {
						fragment.addBond(new Fragment.QueryBond(previous, atom, bond != null ? bond : defaultBond()));
					}
					previous = atom;
					bond = null;
				}
			}
			if (!branches.isEmpty() || !rings.isEmpty() || fragment.getAtoms().isEmpty()) {
				throw error("unclosed branch or ring");
			}
			return fragment;
		}

		private static Matcher defaultBond() {
			final ArrayList<Matcher> either = new ArrayList<Matcher>();
			either.add(new ValueMatcher(1f));
			either.add(new AromaticBondMatcher());
			return new Logic(',', either);
		}

		private Matcher bracket() {
			i++;
			final Matcher matcher = expression(true);
			if (i >= text.length() || text.charAt(i) != ']') {
				throw error("unclosed bracket");
			}
			i++;
			return matcher;
		}

		private Matcher organic() {
			final char c = text.charAt(i);
			if (c == '*' || c == 'a' || c == 'A') {
				i++;
				return c == '*' ? new Primitive("*", a -> true) : aromatic(c == 'a');
			}
			// Two characters are tried first, so Cl reads as chlorine; in Cc only C is a listed
			// symbol, and the c is left for the next atom.
			final String two = text.substring(i, Math.min(i + 2, text.length()));
			final String symbol = ORGANIC.contains(two) ? two : String.valueOf(c);
			if (!ORGANIC.contains(symbol)) {
				throw error("unknown atom");
			}
			i += symbol.length();
			return element(symbol);
		}

		private static Primitive aromatic(final boolean aromatic) {
			return new Primitive(aromatic ? "a" : "A", a -> isAromatic(a) == aromatic);
		}

		/** An element: upper case aliphatic, lower case aromatic. */
		private static Matcher element(final String symbol) {
			// Case carries aromaticity: c matches a carbon with an aromatic or resonance bond, C
			// matches one without, and se matches aromatic Se.
			final boolean aromatic = Character.isLowerCase(symbol.charAt(0));
			final String element = Character.toUpperCase(symbol.charAt(0)) + symbol.substring(1);
			return new Primitive(symbol, a -> a.getSymbol().equals(element) && isAromatic(a) == aromatic);
		}

		/** ';' of ',' of '&' of '!' terms; atom or bond terms by the flag. */
		private Matcher expression(final boolean atom) {
			return operation(atom, 0);
		}

		/**
		 * Level 0 splits on ';', level 1 on ',' and level 2 on '&', so [C,N;H1] means (C or N) and
		 * H1. At level 2, terms side by side are also joined by '&'. In atom mode this goes on
		 * while the next character is not ';', ',' or ']'. In bond mode it goes on while the next
		 * character starts another bond primitive, as in -!@.
		 */
		private Matcher operation(final boolean atom, final int level) {
			final char operator = ";,&".charAt(level);
			final ArrayList<Matcher> operands = new ArrayList<Matcher>();
			while (true) {
				operands.add(level < 2 ? operation(atom, level + 1) : negation(atom));
				if (i < text.length() && text.charAt(i) == operator) {
					i++;
				} else if (level == 2 && i < text.length() && (atom ? ";,]".indexOf(text.charAt(i)) < 0
						: "-=#:~@!".indexOf(text.charAt(i)) >= 0)) {
					continue;
				} else {
					return operands.size() == 1 ? operands.get(0) : new Logic(operator == ';' ? '&' : operator, operands);
				}
			}
		}

		private Matcher negation(final boolean atom) {
			if (i < text.length() && text.charAt(i) == '!') {
				i++;
				final ArrayList<Matcher> operand = new ArrayList<Matcher>();
				operand.add(negation(atom));
				return new Logic('!', operand);
			}
			return atom ? atomPrimitive() : bondPrimitive();
		}

		private Matcher bondPrimitive() {
			if (i >= text.length()) {
				throw error("missing bond");
			}
			final char c = text.charAt(i++);
			switch (c) {
			case '-':
				return new ValueMatcher(1f);
			case '=':
				return new ValueMatcher(2f);
			case '#':
				return new ValueMatcher(3f);
			case ':':
				return new AromaticBondMatcher();
			case '~':
				return new TypeMatcher(BondOrder.ANY);
			case '@':
				return new RingMembershipMatcher();
			default:
				throw error("unknown bond '" + c + "'");
			}
		}

		/**
		 * The tests run in a fixed order that settles clashes. Digits come first as a mass number,
		 * then a charge, then '#' and an atomic number, then two-letter elements, the count
		 * letters, one-letter elements, and last '*', 'a' and 'A'.
		 */
		private Matcher atomPrimitive() {
			if (i >= text.length()) {
				throw error("missing atom");
			}
			final char c = text.charAt(i);
			final int start = i;
			if (Character.isDigit(c)) {
				final int mass = number(-1);
				return new Primitive(String.valueOf(mass), a -> a.getMassNumber() == mass);
			}
			if (c == '+' || c == '-') {
				i++;
				// Without digits the charge starts at 1 and each repeat of the sign adds one: -
				// gives -1, ++ gives 2, +3 gives 3. Atoms match on their charge rounded.
				int charge = number(1);
				while (charge == 1 && i < text.length() && text.charAt(i) == c) {
					i++;
					charge++;
				}
				final int value = c == '+' ? charge : -charge;
				return new Primitive(text.substring(start, i), a -> Math.round(a.getCharge()) == value);
			}
			if (c == '#') {
				i++;
				final int number = number(-1);
				return new Primitive("#" + number, a -> ElementTable.elements.containsKey(a.getSymbol())
						&& ElementTable.elements.get(a.getSymbol()).getAtomicNumber() == number);
			}
			// a two-letter element before a one-letter primitive: Hg is mercury, not H and g
			final String two = text.substring(i, Math.min(i + 2, text.length()));
			// se and as pass whatever the other tests give, and become aromatic Se and As.
			if (two.length() == 2 && Character.isUpperCase(c) && Character.isLowerCase(two.charAt(1))
					&& ElementTable.elements.containsKey(two) || two.equals("se") || two.equals("as")) {
				i += 2;
				return element(two);
			}
			// n is -1 when no digits follow. D, H, X, x and v then ask for 1, while h, R and r ask
			// only for at least one. This test comes before the one-letter element test, so an H
			// in brackets is a hydrogen count: [CH2] is a carbon with exactly two hydrogens.
			if ("DHhRrXxv".indexOf(c) >= 0) {
				i++;
				final int n = number(-1);
				final String token = text.substring(start, i);
				switch (c) {
				case 'D':
					return new Primitive(token, a -> a.getBonds().size() == (n < 0 ? 1 : n));
				case 'H':
					return new Primitive(token, a -> totalHydrogens(a) == (n < 0 ? 1 : n));
				case 'h':
					return new Primitive(token, a -> n < 0 ? a.getImplicitHydrogens() > 0 : a.getImplicitHydrogens() == n);
				case 'R':
					return new Primitive(token, a -> n < 0 ? !a.getRings().isEmpty() : a.getRings().size() == n);
				case 'r':
					return new Primitive(token, a -> a.getRings().stream().anyMatch(r -> n < 0 || r.getAtoms().size() == n));
				case 'X':
					return new Primitive(token, a -> a.getBonds().size() + a.getImplicitHydrogens() == (n < 0 ? 1 : n));
				case 'x':
					return new Primitive(token, a -> a.getBonds().stream().filter(b -> !b.getRings().isEmpty()).count()
							== (n < 0 ? 1 : n));
				default:
					return new Primitive(token, a -> valence(a) == (n < 0 ? 1 : n));
				}
			}
			if (ElementTable.elements.containsKey(String.valueOf(Character.toUpperCase(c)))
					&& (Character.isUpperCase(c) || "bcnops".indexOf(c) >= 0)) {
				i++;
				return element(String.valueOf(c));
			}
			if (c == '*' || c == 'a' || c == 'A') {
				i++;
				return c == '*' ? new Primitive("*", a -> true) : aromatic(c == 'a');
			}
			throw error("unknown atom primitive '" + c + "'");
		}

		private static int valence(final Atom atom) {
			// Adds the hydrogens to the bond order values and rounds: a carbon with one implicit
			// hydrogen, a double bond and a single bond gives 4.
			float sum = totalHydrogens(atom);
			for (final Bond bond : atom.getBonds()) {
				sum += bond.getOrder().getValue();
			}
			return Math.round(sum);
		}

		/** The digits at the position, or the default when there are none. */
		private int number(final int otherwise) {
			final int start = i;
			while (i < text.length() && Character.isDigit(text.charAt(i))) {
				i++;
			}
			return i > start ? Integer.parseInt(text.substring(start, i)) : otherwise;
		}

		private IllegalArgumentException error(final String what) {
			return new IllegalArgumentException("SMARTS " + text + " at " + i + ": " + what);
		}
	}
}
