package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring path built from its atoms and bonds; the lists are copied, so reordering its atoms leaves
 * the source ring as it was.
 */
public final class RingPathImpl extends Ring {
	public RingPathImpl(final List atoms, final List bonds) {
		// These are copies, so later changes to the caller's lists don't alter this path.
		super(new ArrayList<Atom>(atoms), new ArrayList<Bond>(bonds));
	}
}
