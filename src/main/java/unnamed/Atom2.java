package unnamed;

import javax.vecmath.Point3f;

/**
 * The editor's atom: an element symbol at a point of the drawing.
 */
public class Atom2 extends Atom {
	public Atom2(final String symbol, final float x, final float y) {
		super(symbol, new Point3f(x, y, 0f));
	}

	/** A carbon atom at a point. */
	public Atom2(final float x, final float y) {
		this("C", x, y);
	}

	public Atom2(final String symbol) {
		this(symbol, 0f, 0f);
	}
}
