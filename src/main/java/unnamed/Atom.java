package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/**
 * A node of a structure: an element symbol at a position, with its bonds and properties.
 */
public abstract class Atom implements Annotatable, Cloneable {
	private String symbol;
	private Point3f position;
	private Structure structure;
	private ArrayList<Bond> bonds = new ArrayList<Bond>();
	private HashMap properties = new HashMap();
	private final ArrayList labels = new ArrayList();
	private boolean marked;
	private int index;
	private float charge;
	/**
	 * -1 means no isotope is set.
	 */
	private int massNumber = -1;
	private int radicalCount;
	/**
	 * -1 means the count is derived from the valence.
	 */
	private int hydrogenCount = -1;
	private boolean placed;
	private boolean pruned;

	protected Atom(final String symbol, final Point3f position) {
		this.symbol = symbol;
		this.position = position;
	}

	/** Incident bonds; a bond removed from its structure's bond list leaves this list too. */
	public ArrayList<Bond> getBonds() {
		return bonds;
	}

	public final String getSymbol() {
		return symbol;
	}

	/** The number of neighbours that are not hydrogen atoms. */
	public final int getDegree() {
		int degree = 0;
		for (final Bond bond : bonds) {
			// Hydrogen neighbours are skipped: C bonded to two H atoms and one O has degree 1.
			degree += bond.getOtherAtom(this).getSymbol().equals("H") ? 0 : 1;
		}
		return degree;
	}

	/** All hydrogens on the atom: implicit ones and hydrogen atoms bonded to it. */
	public final int getHydrogenCount() {
		// Methane drawn with one explicit H: 3 implicit plus 1 bond minus degree 0 gives 4.
		return getImplicitHydrogens() + bonds.size() - getDegree();
	}

	/** The sum of the bond orders to other atoms and to its implicit hydrogens. */
	public final float getValence() {
		float valence = getImplicitHydrogens();
		for (final Bond bond : bonds) {
			valence += bond.getOrder().getValue();
		}
		return valence;
	}

	public final int getFormalCharge() {
		// The stored charge is a float. Math.round rounds half up, so 0.5 gives 1 and -0.5 gives
		// 0.
		return Math.round(charge);
	}

	/** Marks the atom as cut off a framework by pruning. */
	public final void setPruned(final boolean pruned) {
		this.pruned = pruned;
	}

	public final boolean isPruned() {
		return pruned;
	}

	/** The bond to another atom, or null. */
	public final Bond getBondTo(final Atom other) {
		for (final Bond bond : bonds) {
			if (bond.getOtherAtom(this) == other) {
				return bond;
			}
		}
		return null;
	}

	/** Whether the atom's position is settled; a layout keeps placed atoms where they are. */
	public final boolean isPlaced() {
		return placed;
	}

	public final void setPlaced(final boolean placed) {
		this.placed = placed;
	}

	public final Point2f planarPosition() {
		return new Point2f(position.x, position.y);
	}

	public void setSymbol(final String symbol) {
		this.symbol = symbol;
	}

	/** The live position: changing it moves the atom. */
	public final Point3f getPosition() {
		return position;
	}

	public final Structure getStructure() {
		return structure;
	}

	public final void setStructure(final Structure structure) {
		this.structure = structure;
	}

	@Override
	public final HashMap getProperties() {
		return properties;
	}

	public final boolean isMarked() {
		return marked;
	}

	public final void setMarked(final boolean marked) {
		this.marked = marked;
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(final int index) {
		this.index = index;
	}

	/** The charge the atom carries: its formal charge, as no charge model spreads it. */
	public final float getPartialCharge() {
		return getCharge();
	}

	public float getCharge() {
		return charge;
	}

	public void setCharge(final float charge) {
		this.charge = charge;
	}

	/** The isotope's mass number, -1 for the natural mixture. */
	public final int getMassNumber() {
		return massNumber;
	}

	public final void setMassNumber(final int massNumber) {
		this.massNumber = massNumber;
	}

	/** Fixes the implicit hydrogen count, as a file states it; -1 lets the valence decide. */
	public final void setHydrogenCount(final int hydrogenCount) {
		this.hydrogenCount = hydrogenCount;
	}

	public final int getRadicalCount() {
		return radicalCount;
	}

	public final ArrayList getLabels() {
		return labels;
	}

	/** The rings of the owning structure that hold this atom. */
	public final ArrayList<Ring> getRings() {
		final ArrayList<Ring> result = new ArrayList<Ring>();
		if (structure != null) {
			for (final Ring ring : structure.getRings()) {
				if (ring.getAtoms().contains(this)) {
					result.add(ring);
				}
			}
		}
		return result;
	}

	/**
	 * Hydrogens the element's usual valence leaves over after the bonds; the charge shifts the
	 * valence as for the isoelectronic neighbour (N+ and C- take 4, O- takes 1, B- takes 4). A count
	 * fixed by setHydrogenCount comes first.
	 */
	public final int getImplicitHydrogens() {
		if (hydrogenCount >= 0) {
			return hydrogenCount;
		}
		final Element element = ElementTable.elements.get(symbol);
		if (element == null || element.getValences().isEmpty()) {
			return 0;
		}
		float used = 0f;
		for (final Bond bond : bonds) {
			used += bond.getOrder().getValue();
		}
		final int[] shells = element.getShellElectrons();
		int outer = 0;
		// Stops at the first empty shell, so outer is the electron count of the last filled shell.
		for (int i = 0; i < shells.length && shells[i] > 0; i++) {
			outer = shells[i];
		}
		// Fewer than 4 outer electrons: the charge is subtracted, so B- gets 3 + 1 = 4. Exactly 4:
		// one is lost for either sign, so C+ and C- get 4 - 1 = 3. More than 4: the charge is
		// added, so N+ gets 3 + 1 = 4 and O- gets 2 - 1 = 1.
		final int shift = outer < 4 ? -Math.round(charge) : outer == 4 ? -Math.abs(Math.round(charge)) : Math.round(charge);
		// Valences are tried in the element's listed order, and the first that leaves a
		// non-negative remainder wins. Valences 2, 4, 6 with bond orders summing to 3 give 4 - 3 =
		// 1.
		for (final int valence : element.getValences()) {
			// Bond orders are summed before rounding, so fractional orders add up first.
			final int free = valence + shift - Math.round(used);
			if (free >= 0) {
				return free;
			}
		}
		// When no valence fits the bonds, there are no implicit hydrogens.
		return 0;
	}

	/** A copy with the same symbol, charge and properties, at a copy of the position, unbonded. */
	protected Atom copy() {
		try {
			// The clone copies fields shallowly. The final labels list is not replaced, so it is
			// shared with the original.
			final Atom atom = (Atom) super.clone();
			atom.position = new Point3f(position);
			atom.bonds = new ArrayList<Bond>();
			// A new map, but the property values are shared with the original.
			atom.properties = new HashMap(properties);
			// The copy belongs to no structure until it is added to one.
			atom.structure = null;
			return atom;
		} catch (final CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
