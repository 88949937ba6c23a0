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
	private Atom ringNeighborA;

	/**
	 * the second of two neighbor {@link Atom}s whose midpoint is the center of reflection
	 */
	private Atom ringNeighborB;

	/**
	 * the linked {@link ChainAtomNode} hosting ringNeighborA (null at ends of chain)
	 */
	private ChainAtomNode linkA;

	/**
	 * the linked {@link ChainAtomNode} hosting ringNeighborB (null at ends of chain)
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
			ArrayList<Bond> oddsAndEnds = new ArrayList<>();
			for (Bond b : atom.getBonds()) {
				if (!b.getProperties().containsKey("fraczek_virtual_bond")) {
					oddsAndEnds.add(b);
				}
			}

			if (oddsAndEnds.size() == 3) {

				Atom non3TerminalAtom = null;

				// to be identified
				Bond ringBondA = null;
				Bond ringBondB = null;

				for (Bond b : oddsAndEnds) {
					Atom other = b.getOtherAtom(atom);

					// a terminal neighbor has a model valence of 1
					if ("1".equals(other.getProperties().get("model_valence"))) {
						non3TerminalAtom = other;
					}
					else if (ringBondA == null) {
						ringBondA = b;
					}
					else if (ringBondB == null) {
						ringBondB = b;
					}
				}

				// require a terminal neighbor and two other neighbors
				if (non3TerminalAtom == null || ringBondA == null || ringBondB == null) {
					return;
				}

				final Atom ringNeighborA = ringBondA.getOtherAtom(atom);
				double nbA = Geometry.angleBetween(
					atom.getPosition().x,
					atom.getPosition().y,
					ringNeighborA.getPosition().x,
					ringNeighborA.getPosition().y,
					0,
					false);

				final Atom ringNeighborB = ringBondB.getOtherAtom(atom);
				double nbB = Geometry.angleBetween(
					atom.getPosition().x,
					atom.getPosition().y,
					ringNeighborB.getPosition().x,
					ringNeighborB.getPosition().y,
					0,
					false);

				// the two other neighbors must be more than 150 degrees apart
				if (Geometry.normalizeAngle(Math.abs(nbB - nbA), false, true) > 2.6179938779914944) {
					this.terminalAtom = non3TerminalAtom;
					this.ringNeighborA = ringNeighborA;
					this.ringNeighborB = ringNeighborB;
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
	 * Connect the {@link ChainAtomNode}'s hosting ringNeighborA and ringNeighborB
	 * 
	 * @param nodeList the full list of {@link ChainAtomNode}'s that are under consideration
	 */
	public final void linkNeighbors(ArrayList<ChainAtomNode> nodeList)
	{
		// Nodes without a terminal atom are never linked.
		if (ringNeighborA == null || ringNeighborB == null) return;
		for (ChainAtomNode other : nodeList) {
			if (other.atom == ringNeighborA) linkA = other;
			else if (other.atom == ringNeighborB) linkB = other;
			// A node not found in the list keeps a null link and counts as a chain end.
			if (linkA != null && linkB != null) return;
		}
	}

	/**
	 * Reflects the terminal atom through the midpoint of ringNeighborA and ringNeighborB
	 */
	public final void reflectThroughMidpoint()
	{
		float x = (ringNeighborA.getPosition().x + ringNeighborB.getPosition().x) / 2f;
		float y = (ringNeighborA.getPosition().y + ringNeighborB.getPosition().y) / 2f;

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
