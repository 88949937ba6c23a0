package unnamed;

import javax.vecmath.Point3f;

/**
 * A pseudo-atom that stands for something other than an element.
 */
public class SpecialAtom extends Atom {
	/**
	 * The symbol is kept as given; it need not name an element.
	 */
	public SpecialAtom(final String symbol, final Point3f position) {
		super(symbol, position);
	}
}
