package unnamed;

import java.util.ArrayList;

/**
 * A ring as ring perception gives it.
 */
public class Ring2 extends Ring {
	public Ring2(final ArrayList<Atom> atoms, final ArrayList<Bond> bonds) {
		super(atoms, bonds);
	}
}
