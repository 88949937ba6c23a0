package unnamed;

import javax.vecmath.Point3f;

/**
 * A substructure query, as FragmentTable parses it from SMARTS: atoms and bonds that each carry a
 * matcher, in the pattern's order.
 */
public final class Fragment extends Molecule {
	/** A query atom: matches the atoms its matcher accepts. */
	public static final class QueryAtom extends Atom {
		private final Matcher matcher;

		public QueryAtom(final Matcher matcher) {
			// The atom's symbol is the matcher's text, such as "c" or "#7", placed at the origin.
			super(matcher.toString(), new Point3f());
			this.matcher = matcher;
		}

		public Matcher getMatcher() {
			return matcher;
		}
	}

	/** A query bond: matches the bonds its matcher accepts. */
	public static final class QueryBond extends Bond {
		private final Matcher matcher;

		public QueryBond(final Atom start, final Atom end, final Matcher matcher) {
			// Only the matcher decides which bonds this one matches.
			super(start, end);
			this.matcher = matcher;
		}

		public Matcher getMatcher() {
			return matcher;
		}
	}
}
