package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * One von Baeyer candidate: the main ring, beginning at the main bridgehead (the head) and running
 * over the longer arc to the tail, the main bridge from the head's side, and the system's other
 * atoms, which make the secondary bridges. The numbering runs around the main ring from the head,
 * then over the main bridge, then over the secondary bridges, the larger first, each from the end
 * nearer the higher-numbered bridgehead.
 */
public final class BridgeName {
	/**
	 * The index is the ring count, which is the number of secondary bridges plus 2. One secondary
	 * bridge gives "tri".
	 */
	private static final String[] MULTIPLIERS = { "", "", "bi", "tri", "tetra", "penta", "hexa", "hepta", "octa",
			"nona", "deca", "undeca", "dodeca" };

	private final Atom head;
	private final Atom tail;
	private Ring ring;
	private ArrayList<Atom> bridge;
	private ArrayList systemAtoms;

	public BridgeName(final Atom head, final Atom tail) {
		this.head = head;
		this.tail = tail;
	}

	public void setRing(final Ring ring) {
		this.ring = ring;
	}

	public void setBridge(final ArrayList<Atom> bridge) {
		this.bridge = bridge;
	}

	/** All atoms of the ring system; unset, the main ring and bridge stand for it. */
	public void setSystemAtoms(final ArrayList systemAtoms) {
		this.systemAtoms = systemAtoms;
	}

	Ring getRing() {
		return ring;
	}

	ArrayList<Atom> getBridge() {
		return bridge;
	}

	/** The tail's place on the main ring, which the longer arc from the head reaches first. */
	int critical() {
		// The head is at index 0 of the ring.
		return ring.getAtoms().indexOf(tail);
	}

	/** The same bridge with the main ring run the other way from the head. */
	public BridgeName mirror() {
		// The head stays first and the rest reverses: [h, a, b, c] becomes [h, c, b, a].
		final ArrayList<Atom> atoms = new ArrayList<Atom>(ring.getAtoms());
		final Atom first = atoms.remove(0);
		Collections.reverse(atoms);
		atoms.add(0, first);
		final BridgeName mirror = new BridgeName(head, tail);
		mirror.setRing(new RingPathImpl(atoms, ring.getBonds()));
		mirror.setBridge(bridge);
		mirror.setSystemAtoms(systemAtoms);
		return mirror;
	}

	/** The numbering with labels 1, 2, 3 ..., named by this candidate. */
	public NumberingPath toNumbering() {
		final ArrayList<ArrayList<Atom>> secondary = new ArrayList<ArrayList<Atom>>();
		final List<Atom> order = order(secondary);
		final NumberingPath numbering = new NumberingPath();
		for (final Atom atom : order) {
			final Locant locant = new Locant(atom);
			// Labels are 1-based positions in the order.
			locant.setLabel(new LocantLabel(numbering.size() + 1));
			numbering.add(locant);
		}
		numbering.setName(name(order, secondary));
		return numbering;
	}

	/** The von Baeyer descriptor, as bicyclo[2.2.1] or tricyclo[5.2.1.0\textsuperscript{2,6}]. */
	@Override
	public String toString() {
		final ArrayList<ArrayList<Atom>> secondary = new ArrayList<ArrayList<Atom>>();
		return name(order(secondary), secondary);
	}

	private String name(final List<Atom> order, final List<ArrayList<Atom>> secondary) {
		final int critical = critical();
		// Norbornane's 6-ring with the tail at index 3 and a 1-atom bridge gives 3-1, 6-3-1, 1:
		// bicyclo[2.2.1].
		final StringBuilder name = new StringBuilder(MULTIPLIERS[secondary.size() + 2]).append("cyclo[")
				.append(critical - 1).append('.').append(ring.getAtoms().size() - critical - 1).append('.')
				.append(bridge.size());
		for (final ArrayList<Atom> path : secondary) {
			// Adding 1 turns list positions into locants.
			final int a = order.indexOf(path.get(0)) + 1;
			final int b = order.indexOf(path.get(path.size() - 1)) + 1;
			// A bridge's size is its path minus the two numbered ends, so a direct bond gives 0.
			// The locants are written smaller first.
			name.append('.').append(path.size() - 2).append("\\textsuperscript{").append(Math.min(a, b))
					.append(',').append(Math.max(a, b)).append('}');
		}
		return name.append(']').toString();
	}

	/**
	 * The atoms in locant order. Each secondary bridge found goes into the list given, as the path
	 * from one numbered atom over the bridge's atoms to the other, the larger bridges first.
	 */
	List<Atom> order(final ArrayList<ArrayList<Atom>> secondary) {
		final ArrayList<Atom> order = new ArrayList<Atom>(ring.getAtoms());
		order.addAll(bridge);
		// Without system atoms, the ring and main bridge stand for the system. The final loop then
		// adds nothing.
		final List<Atom> system = systemAtoms != null ? systemAtoms : order;
		// Bonds between two system atoms that no bridge has yet used.
		final HashSet<Bond> left = new HashSet<Bond>();
		for (final Atom atom : system) {
			for (final Bond bond : atom.getBonds()) {
				if (system.contains(bond.getOtherAtom(atom))) {
					left.add(bond);
				}
			}
		}
		// The ring bonds and the main bridge's bonds, head through bridge to tail, are taken out.
		left.removeAll(ring.getBonds());
		Atom previous = head;
		for (final Atom atom : bridge) {
			left.remove(previous.getBondTo(atom));
			previous = atom;
		}
		// With an empty bridge, this takes out the head-to-tail bond itself.
		left.remove(previous.getBondTo(tail));
		for (final Atom start : new ArrayList<Atom>(order)) {
			for (final Bond bond : start.getBonds()) {
				// remove fails for a used or outside bond, so each bond starts at most one path.
				if (!left.remove(bond)) {
					continue;
				}
				final ArrayList<Atom> path = new ArrayList<Atom>();
				path.add(start);
				Atom current = bond.getOtherAtom(start);
				// The walk follows unnumbered atoms until it reaches a numbered one; at a branch
				// it takes the last unused bond found. A dead end stops the path at an unnumbered
				// atom.
				while (!order.contains(current)) {
					path.add(current);
					Bond onward = null;
					for (final Bond next : current.getBonds()) {
						if (left.contains(next)) {
							onward = next;
						}
					}
					if (onward == null) {
						break;
					}
					left.remove(onward);
					current = onward.getOtherAtom(current);
				}
				path.add(current);
				secondary.add(path);
			}
		}
		// The sort is stable, so bridges of equal size keep the order they were found in.
		secondary.sort((a, b) -> Integer.compare(b.size(), a.size()));
		for (final ArrayList<Atom> path : secondary) {
			// The two numbered ends are left out.
			final List<Atom> inner = new ArrayList<Atom>(path.subList(1, path.size() - 1));
			// Numbering starts next to the higher-numbered end: path [2, x, y, 6] adds y, then x.
			if (order.indexOf(path.get(path.size() - 1)) > order.indexOf(path.get(0))) {
				Collections.reverse(inner);
			}
			order.addAll(inner);
		}
		// System atoms that no bridge reached are added last, in system order.
		for (final Atom atom : system) {
			if (!order.contains(atom)) {
				order.add(atom);
			}
		}
		return order;
	}
}
