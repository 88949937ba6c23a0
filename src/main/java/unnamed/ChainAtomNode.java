package unnamed;

import java.util.ArrayList;

/**
 * A node can be reflected only when its atom has exactly three real bonds, one to a terminal atom,
 * and the other two neighbors lie more than 150 degrees apart.
 */
public final class 
ChainAtomNode
{

	/**
	 * the {@link Atom} hosted by this node
	 */
	private final Atom atom;

	/**
	 * the terminal neighbor {@link Atom}, which gets reflected when straightening the chain
	 */
	private Atom terminalAtom;

	/**
	 * the first of two neighbor {@link Atom}s whose midpoint is the center of reflection
	 */
	private Atom neighborA;

	/**
	 * the second of two neighbor {@link Atom}s whose midpoint is the center of reflection
	 */
	private Atom neighborB;

	/**
	 * the linked {@link ChainAtomNode} hosting neighborA (null at ends of chain)
	 */
	private ChainAtomNode linkA;

	/**
	 * the linked {@link ChainAtomNode} hosting neighborB (null at ends of chain)
	 */
	private ChainAtomNode linkB;

	/**
	 * Construct a node for an atom with one terminal neighbor and two further neighbors.
	 * 
	 * @param atom the {@link Atom} hosted by this node
	 */
	public ChainAtomNode(Atom atom)
	{

		this.atom = atom;

		if (atom != null) {

			// real (non-virtual) bonds only
			ArrayList<Bond> realBonds = new ArrayList<>();
			for (Bond b : atom.getBonds()) {
				if (!b.getProperties().containsKey("fraczek_virtual_bond")) {
					realBonds.add(b);
				}
			}

			if (realBonds.size() == 3) {

				Atom terminal = null;

				// to be identified
				Bond bondA = null;
				Bond bondB = null;

				for (Bond b : realBonds) {
					Atom other = b.getOtherAtom(atom);

					// a terminal neighbor has a model valence of 1
					if ("1".equals(other.getProperties().get("model_valence"))) {
						terminal = other;
					}
					else if (bondA == null) {
						bondA = b;
					}
					else if (bondB == null) {
						bondB = b;
					}
				}

				// require a terminal neighbor and two other neighbors
				if (terminal == null || bondA == null || bondB == null) {
					return;
				}

				final Atom neighborA = bondA.getOtherAtom(atom);
				double angleA = Geometry.angleBetween(
					atom.getPosition().x,
					atom.getPosition().y,
					neighborA.getPosition().x,
					neighborA.getPosition().y,
					0,
					false);

				final Atom neighborB = bondB.getOtherAtom(atom);
				double angleB = Geometry.angleBetween(
					atom.getPosition().x,
					atom.getPosition().y,
					neighborB.getPosition().x,
					neighborB.getPosition().y,
					0,
					false);

				// the two other neighbors must be more than 150 degrees apart
				if (Geometry.normalizeAngle(Math.abs(angleB - angleA), false, true) > 2.6179938779914944) {
					this.terminalAtom = terminal;
					this.neighborA = neighborA;
					this.neighborB = neighborB;
				}

			}
		}
	}

	/**
	 * Test if this {@link Atom} defines a chain node with a terminal neighbor
	 * 
	 * @return whether this {@link Atom} defines a chain node which can be reflected
	 */
	public final boolean hasTerminalNeighbor()
	{
		if (this.terminalAtom != null) {
			return true;
		}
		return false;
	}

	/**
	 * Connect the {@link ChainAtomNode}'s hosting neighborA and neighborB
	 * 
	 * @param nodeList the full list of {@link ChainAtomNode}'s that are under consideration
	 */
	public final void linkNeighbors(ArrayList<ChainAtomNode> nodeList)
	{
		// Nodes without a terminal atom are never linked.
		if (neighborA == null || neighborB == null) return;
		for (ChainAtomNode other : nodeList) {
			if (other.atom == neighborA) linkA = other;
			else if (other.atom == neighborB) linkB = other;
			// A node not found in the list keeps a null link and counts as a chain end.
			if (linkA != null && linkB != null) return;
		}
	}

	/**
	 * Reflects the terminal atom through the midpoint of neighborA and neighborB
	 */
	public final void reflectThroughMidpoint()
	{
		float x = (neighborA.getPosition().x + neighborB.getPosition().x) / 2f;
		float y = (neighborA.getPosition().y + neighborB.getPosition().y) / 2f;

		float sweepX = terminalAtom.getPosition().x - x;
		float sweepY = terminalAtom.getPosition().y - y;

		terminalAtom.getPosition().x = terminalAtom.getPosition().x - sweepX * 2f;
		terminalAtom.getPosition().y = terminalAtom.getPosition().y - sweepY * 2f;
	}

	public final ChainAtomNode getLinkA()
	{
		return this.linkA;
	}

	public final ChainAtomNode getLinkB()
	{
		return this.linkB;
	}

	public final boolean isUnlinked()
	{
		return (linkA == null) || (linkB == null);
	}

	public final Atom getAtom()
	{
		return this.atom;
	}

}
