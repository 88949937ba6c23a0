package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * An edge between two atoms with a bond order; a new bond joins the bond lists of both atoms.
 */
public class Bond implements Annotatable {
	private Atom start;
	private Atom end;
	private BondOrder order = BondOrder.SINGLE;
	private final HashMap properties = new HashMap();
	private int index;

	/** A bond between two atoms; with an end left null it joins no atom's bond list. */
	public Bond(final Atom start, final Atom end) {
		this.start = start;
		this.end = end;
		// With both ends set, the bond is already in both atoms' bond lists.
		if (start != null && end != null) {
			commit();
		}
	}

	/** Puts the bond back in the bond lists of its atoms. */
	public final void commit() {
		// The contains checks make commit safe to repeat without duplicating the bond in a list.
		if (!start.getBonds().contains(this)) {
			start.getBonds().add(this);
		}
		if (!end.getBonds().contains(this)) {
			end.getBonds().add(this);
		}
	}

	/**
	 * Both ends must be non-null.
	 */
	final void detach() {
		start.getBonds().remove(this);
		end.getBonds().remove(this);
	}

	public final Atom getStartAtom() {
		return start;
	}

	public final Atom getEndAtom() {
		return end;
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(final int index) {
		this.index = index;
	}

	/** Moves the first end without touching any bond list, as for a stand-in bond. */
	public final void setBegin(final Atom atom) {
		start = atom;
	}

	public final void setEnd(final Atom atom) {
		end = atom;
	}

	/**
	 * The list is fixed-size, and writing into it does not move the bond's ends.
	 */
	public final List<Atom> atoms() {
		return Arrays.asList(start, end);
	}

	/** Puts another atom in an end's place; with commit the bond lists follow. */
	public final void replaceAtom(final Atom old, final Atom atom, final boolean commit) {
		if (commit) {
			detach();
		}
		// If both ends are old, both become the new atom.
		start = start == old ? atom : start;
		end = end == old ? atom : end;
		if (commit) {
			commit();
		}
	}

	/**
	 * Any atom other than the start, including one not on the bond, gives the start.
	 */
	public final Atom getOtherAtom(final Atom atom) {
		return atom == start ? end : start;
	}

	public final boolean connectsTo(final Atom atom) {
		return atom == start || atom == end;
	}

	/** The distance between the two atoms. */
	public final float getLength() {
		return start.getPosition().distance(end.getPosition());
	}

	public final BondOrder getOrder() {
		return order;
	}

	public final void setOrder(final BondOrder order) {
		this.order = order;
	}

	/** The stereo parity: +1 for a wedge, -1 for a hash, 0 for none. */
	public final int getParity() {
		// Only PROTRUDING and RECESSED count; the bold variants give 0.
		return order == BondOrder.PROTRUDING ? 1 : order == BondOrder.RECESSED ? -1 : 0;
	}

	public final boolean isStereo() {
		return getParity() != 0;
	}

	/** True when the bond lies in a ring that Hueckel's rule finds aromatic. */
	public final boolean isAromatic() {
		for (final Ring ring : getRings()) {
			if (ring.getType() == RingType.AROMATIC) {
				return true;
			}
		}
		return false;
	}

	/** True for a resonance bond (order 1.5), as an aromatic bond of a SMILES or SD file reads. */
	public final boolean isDelocalized() {
		// Only the RESONANCE order counts, not a bond in an aromatic ring.
		return order == BondOrder.RESONANCE;
	}

	@Override
	public final HashMap getProperties() {
		return properties;
	}

	/** The rings of the owning structure that hold this bond. */
	public final ArrayList<Ring> getRings() {
		final ArrayList<Ring> result = new ArrayList<Ring>();
		// A ring holding the bond holds both its atoms, so the start atom's rings are enough to
		// search.
		for (final Ring ring : start.getRings()) {
			if (ring.getBonds().contains(this)) {
				result.add(ring);
			}
		}
		return result;
	}
}
