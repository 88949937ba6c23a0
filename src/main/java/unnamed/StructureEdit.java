/*
 * Adds a set of atoms and bonds to the document, or takes them out, as one undoable step. apply
 * goes in the direction given at construction and revert goes the opposite way. Both go through
 * one routine that changes the document's lists and then has the document restructure. freeAngle
 * and atomAt are geometry helpers for subclasses.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Adds atoms and bonds to the document, or removes them, as one undoable edit.
 */
public class StructureEdit extends EditAction {
	protected final ArrayList<Atom> atoms;
	protected final ArrayList<Bond> bonds;
	private final boolean adding;

	public StructureEdit(final AppContext context, final ArrayList<Atom> atoms, final ArrayList<Bond> bonds, final boolean adding) {
		super(context);
		this.atoms = atoms;
		this.bonds = bonds;
		this.adding = adding;
	}

	/**
	 * Atoms go in before their bonds are committed. On removal, each bond is detached after it
	 * leaves the list. restructure is called last, in both directions, once the lists are settled.
	 */
	private void change(final boolean add) {
		final Document document = context.getDocument();
		if (add) {
			document.getAtoms().addAll(atoms);
			document.getBonds().addAll(bonds);
			for (final Bond bond : bonds) {
				bond.commit();
			}
		} else {
			document.getAtoms().removeAll(atoms);
			document.getBonds().removeAll(bonds);
			for (final Bond bond : bonds) {
				bond.detach();
			}
		}
		document.restructure();
	}

	/** The direction, in radians, that points away from an atom's bonds (0 for a lone atom). */
	protected static double freeAngle(final Atom atom) {
		double x = 0;
		double y = 0;
		for (final Bond bond : atom.getBonds()) {
			final Atom other = bond.getOtherAtom(atom);
			// The floor of 1e-6 keeps two atoms at the same spot from dividing by zero.
			final double d = Math.max(1e-6, atom.getPosition().distance(other.getPosition()));
			x += (other.getPosition().x - atom.getPosition().x) / d;
			y += (other.getPosition().y - atom.getPosition().y) / d;
		}
		if (atom.getBonds().isEmpty()) {
			return 0;
		}
		// Neighbours can cancel out, as with two at (1,0) and (-1,0) round an atom at the origin,
		// giving a near-zero sum. The angle is then a quarter turn from the first bond, here
		// atan2(0,1)+π/2 = π/2.
		if (Math.hypot(x, y) < 1e-3) {
			final Atom other = atom.getBonds().get(0).getOtherAtom(atom);
			return Math.atan2(other.getPosition().y - atom.getPosition().y, other.getPosition().x - atom.getPosition().x) + Math.PI / 2;
		}
		// The result points against the summed unit vectors: a lone neighbour at (0,1) from the
		// atom gives atan2(-1,-0) = -π/2, straight down.
		return Math.atan2(-y, -x);
	}

	/** A document atom within 3 units of a point, or null. */
	protected final EditorAtom atomAt(final float x, final float y) {
		for (final Atom atom : context.getDocument().getAtoms()) {
			if (Math.hypot(atom.getPosition().x - x, atom.getPosition().y - y) < 3f) {
				return (EditorAtom) atom;
			}
		}
		return null;
	}

	@Override
	public void apply() {
		change(adding);
	}

	@Override
	public final void revert() {
		change(!adding);
	}

	@Override
	public String describe() {
		return (adding ? "Added " : "Deleted ") + describeChanges(atoms, bonds, null, null, null);
	}
}
