package unnamed;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.HashSet;

import javax.vecmath.Point3f;

/**
 * A ring of a structure, as ring perception gives it: its atoms in path order and the bonds
 * between them.
 */
public class Ring {
	private final ArrayList<Atom> atoms;
	private final ArrayList<Bond> bonds;
	private boolean marked;

	public Ring(final ArrayList<Atom> atoms, final ArrayList<Bond> bonds) {
		this.atoms = atoms;
		this.bonds = bonds;
	}

	public final ArrayList<Atom> getAtoms() {
		return atoms;
	}

	public final ArrayList<Bond> getBonds() {
		return bonds;
	}

	public final HashSet<Atom> atomSet() {
		// A new set on each call; changing it leaves the ring alone.
		return new HashSet<Atom>(atoms);
	}

	/** The first atom of the path. */
	public final Atom first() {
		// Throws on a ring with no atoms, as last() does.
		return atoms.get(0);
	}

	/** The last atom of the path. */
	public final Atom last() {
		return atoms.get(atoms.size() - 1);
	}

	public final boolean isMarked() {
		return marked;
	}

	public final void setMarked(final boolean marked) {
		this.marked = marked;
	}

	/** The centroid of the ring's atoms. */
	public final Point3f getPoint3() {
		return Geometry.centroidOf(getAtoms());
	}

	/** The polygon through the atoms' positions, in path order. */
	public final Shape getOutline() {
		final Path2D.Float outline = new Path2D.Float();
		for (final Atom atom : getAtoms()) {
			// The first atom starts the path; closePath then joins the last atom back to it.
			if (outline.getCurrentPoint() == null) {
				outline.moveTo(atom.getPosition().x, atom.getPosition().y);
			} else {
				outline.lineTo(atom.getPosition().x, atom.getPosition().y);
			}
		}
		outline.closePath();
		return outline;
	}

	/**
	 * Hueckel's rule on the ring's pi electrons: an atom with a double or resonance bond inside a
	 * ring gives one, an atom with a lone pair and only single bonds (N, O, S, a carbanion) gives
	 * two, and so does a heteroatom whose resonance bonds, taken as single, fill its valence (the
	 * N of [nH], o, s); a carbocation gives none; any other atom makes the ring non-aromatic.
	 */
	public final RingType getType() {
		int electrons = 0;
		for (final Atom atom : atoms) {
			boolean pi = false;
			boolean saturated = true;
			boolean doubled = false;
			// Implicit hydrogens count toward the bonds filling the valence.
			int bonded = atom.getImplicitHydrogens();
			for (final Bond bond : atom.getBonds()) {
				final BondOrder order = bond.getOrder();
				// A resonance bond counts as single here; other orders count by their rounded
				// value.
				bonded += order == BondOrder.RESONANCE ? 1 : Math.round(order.getValue());
				doubled |= order == BondOrder.DOUBLE;
				if (order == BondOrder.DOUBLE || order == BondOrder.RESONANCE) {
					saturated = false;
					// The double or resonance bond need only be in some ring, not necessarily this
					// one.
					pi |= !bond.getRings().isEmpty();
				} else if (order.getValue() > 1f) {
					saturated = false;
				}
			}
			final ArrayList<Integer> valences = ElementTable.elements.containsKey(atom.getSymbol())
					? ElementTable.elements.get(atom.getSymbol()).getValences() : new ArrayList<Integer>();
			// A neutral non-carbon with resonance bonds only, whose bonds reach the first listed
			// valence, gives two. An N with first valence 3 and one H gives 2 + 1 = 3, so two
			// electrons; with no H it gives 2, so one.
			if (pi && !doubled && atom.getCharge() == 0 && !atom.getSymbol().equals("C") && !valences.isEmpty()
					&& bonded >= valences.get(0)) {
				electrons += 2;
			} else if (pi) {
				electrons++;
			} else if (!saturated) {
				// Unsaturated with no in-ring pi bond, as with an exocyclic double bond or a
				// triple bond: no electrons, and the ring is still judged.
				continue;
			} else if (atom.getCharge() > 0 && atom.getSymbol().equals("C")) {
				continue;
			} else if (atom.getCharge() < 0 || !atom.getSymbol().equals("C") && !atom.getSymbol().equals("B")) {
				electrons += 2;
			} else {
				// A neutral saturated C or B: the ring is non-aromatic straight away.
				return RingType.NONAROMATIC;
			}
		}
		// 4n+2: 6 electrons gives AROMATIC. 4, 5 or 0 electrons give ANTIAROMATIC.
		return electrons % 4 == 2 ? RingType.AROMATIC : RingType.ANTIAROMATIC;
	}
}
