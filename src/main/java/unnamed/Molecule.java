package unnamed;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * The editor's structure: a molecule of editor atoms (Atom2) and bonds (RingBond).
 */
public class Molecule extends Structure {
	@Override
	public ArrayList<Atom2> getAtoms() {
		return atoms;
	}

	@Override
	public Molecule copy() {
		return (Molecule) super.copy();
	}

	/** The box round the atoms' positions, widened by half a label where withLabels is set. */
	public Rectangle2D.Float getBoundingBox(final boolean withLabels) {
		final Rectangle2D.Float box = new Rectangle2D.Float();
		for (int i = 0; i < atoms.size(); i++) {
			final Atom2 atom = getAtoms().get(i);
			if (i == 0) {
				box.setRect(atom.getPosition().x, atom.getPosition().y, 0, 0);
			} else {
				box.add(atom.getPosition().x, atom.getPosition().y);
			}
		}
		final float pad = withLabels ? 8f : 0f;
		box.setRect(box.x - pad, box.y - pad, box.width + 2 * pad, box.height + 2 * pad);
		return box;
	}

	@Override
	public Bond createBond(final Atom start, final Atom end) {
		return new RingBond((Atom2) start, (Atom2) end);
	}
}
