package unnamed;

import java.awt.Graphics2D;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * The editor's structure: a molecule of editor atoms (EditorAtom) and bonds (EditorBond).
 */
public class Molecule extends Structure {
	private boolean standardized;
	public Molecule() {
	}

	/** A molecule to match against, built like any other. */
	public Molecule(final boolean template) {
	}

	/** Adopts the atoms put straight into the atom list: owner, index, and rings found afresh. */
	public final void prepare() {
		// Indices follow list order.
		for (int i = 0; i < atoms.size(); i++) {
			getAtoms().get(i).setStructure(this);
			getAtoms().get(i).setIndex(i);
		}
		// Rings are perceived only after every atom has its owner and index.
		perceiveRings();
	}

	/**
	 * A model copy for layout, in model units (five per unit of the atoms' coordinates): each
	 * atom a DummyAtom with the element and position, tagged COPY_ID_MOL with its index, each bond
	 * a BondRecord with the order and properties.
	 */
	public final ModelStructure getModel() {
		final ModelStructure model = new ModelStructure();
		for (int i = 0; i < atoms.size(); i++) {
			final Atom atom = getAtoms().get(i);
			final Point3f position = new Point3f(atom.getPosition());
			// Model units are five times the atom coordinates, so (1, 2, 0) becomes (5, 10, 0).
			position.scale(5f);
			final DummyAtom copy = new DummyAtom(atom.getSymbol(), position);
			// The index is stored as a string and links the model atom back to this molecule's
			// atom list.
			copy.getProperties().put("COPY_ID_MOL", Integer.toString(i));
			model.addAtom(copy);
		}
		for (final Bond bond : getBonds()) {
			// Model atom i is the copy of atom i, so each bond end is found by its index here.
			final BondRecord copy = new BondRecord((Atom) model.getAtoms().get(atoms.indexOf(bond.getStartAtom())),
					(Atom) model.getAtoms().get(atoms.indexOf(bond.getEndAtom())), bond.getOrder());
			// Properties are copied entry by entry; the values themselves are shared.
			copy.getProperties().putAll(bond.getProperties());
			model.addBond(copy);
		}
		return model;
	}

	/** As normalizeBondLengths, measuring bonds in the plane. */
	public final void normalizePlanarBondLengths(final float length, final boolean aboutCenter) {
		normalize(length, aboutCenter, true);
	}
	@Override
	public ArrayList<EditorAtom> getAtoms() {
		return atoms;
	}

	@Override
	public Molecule copy() {
		return (Molecule) super.copy();
	}

	public final boolean isEmpty() {
		return atoms.isEmpty();
	}

	/** Whether the Standardizer made this molecule. */
	public final boolean isStandardized() {
		return standardized;
	}

	final void setStandardized(final boolean standardized) {
		this.standardized = standardized;
	}

	/** Whether every atom is a known element whose bonds its usual valences (shifted by the charge) allow. */
	public final boolean isValid() {
		for (final EditorAtom atom : getAtoms()) {
			final Element element = ElementTable.elements.get(atom.getSymbol());
			// An unknown symbol makes the whole molecule invalid.
			if (element == null) {
				return false;
			}
			int highest = 0;
			for (final int valence : element.getValences()) {
				highest = Math.max(highest, valence);
			}
			// Bonds beyond the implicit hydrogens may reach the highest valence plus the size of
			// the charge: highest 4 with charge -1 allows 5. Elements without valences pass.
			if (!element.getValences().isEmpty() && atom.getValence() - atom.getImplicitHydrogens() > highest + Math.abs(atom.getCharge())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The list returned is the whole bond list.
	 */
	public final ArrayList getRingBonds() {
		return getBonds();
	}

	public final void translate(final float dx, final float dy) {
		for (final EditorAtom atom : getAtoms()) {
			// Only x and y are shifted.
			atom.moveTo(atom.getPosition().x + dx, atom.getPosition().y + dy);
		}
	}

	/** Molecules are rebuilt from the bonds, so none keeps fragments merged into it. */
	public final boolean isFused() {
		return false;
	}

	/**
	 * Always empty, matching isFused.
	 */
	public final ArrayList<Molecule> getFusedRings() {
		return new ArrayList<Molecule>();
	}

	public final Rectangle2D.Float getBoundingBox() {
		return getBoundingBox(false);
	}

	/** Draws the bonds, then the atoms. */
	public final void draw(final Graphics2D g) {
		// Atoms are painted last, so they cover the bond ends; every bond must be an EditorBond,
		// as createBond makes.
		for (final Bond bond : getBonds()) {
			((EditorBond) bond).draw(g);
		}
		for (final EditorAtom atom : getAtoms()) {
			atom.draw(g);
		}
	}

	/** The box round the atoms' positions, widened by half a label where withLabels is set. */
	public Rectangle2D.Float getBoundingBox(final boolean withLabels) {
		// With no atoms the box stays empty at the origin, widened only by the padding.
		final Rectangle2D.Float box = new Rectangle2D.Float();
		for (int i = 0; i < atoms.size(); i++) {
			final EditorAtom atom = getAtoms().get(i);
			// The first atom seeds the box; Rectangle2D.add on the initial box would keep the
			// origin inside it.
			if (i == 0) {
				box.setRect(atom.getPosition().x, atom.getPosition().y, 0, 0);
			} else {
				box.add(atom.getPosition().x, atom.getPosition().y);
			}
		}
		// 8 on each side, so width and height each grow by 16.
		final float pad = withLabels ? 8f : 0f;
		box.setRect(box.x - pad, box.y - pad, box.width + 2 * pad, box.height + 2 * pad);
		return box;
	}

	@Override
	public Bond createBond(final Atom start, final Atom end) {
		// Every bond made here is an EditorBond, which draw relies on.
		return new EditorBond((EditorAtom) start, (EditorAtom) end);
	}
}
