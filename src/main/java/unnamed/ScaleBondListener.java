package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;

import javax.measure.unit.NonSI;
import javax.swing.JToggleButton;
import javax.vecmath.Point3f;

/**
 * Scales a bond to the length in the Scale Bond dialog: the chosen atom (or both, about the
 * middle) moves along the bond, with the fragment attached to it when asked, as one undoable edit.
 */
final class ScaleBondListener implements ActionListener {
	private final ScaleBondDialog dialog;
	private final EditorBond bond;
	private final JToggleButton atom1Button;
	private final JToggleButton bothButton;
	private final AppContext context;

	ScaleBondListener(final ScaleBondDialog dialog, final EditorBond bond, final JToggleButton atom1Button, final JToggleButton atom2Button,
			final JToggleButton bothButton, final AppContext context) {
		this.dialog = dialog;
		this.bond = bond;
		this.atom1Button = atom1Button;
		this.bothButton = bothButton;
		this.context = context;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		final double length = bond.getGeometry().length;
		final double value = dialog.scaleField.getDoubleValue();
		// an empty unit list means the field holds a percent of the current length
		final double target = dialog.selectedUnits.isEmpty() ? length * value / 100
				: dialog.selectedUnits.get(0).getConverterTo(NonSI.PIXEL).convert(value);
		// A zero-length bond has no direction to move along, since the division below would fail.
		// A target of zero or less would collapse or flip the bond.
		if (length == 0 || target <= 0) {
			return;
		}
		final Point3f p1 = bond.getAtom1().getPosition();
		final Point3f p2 = bond.getAtom2().getPosition();
		// This is the unit vector from atom 1 to atom 2.
		final float ux = (float) ((p2.x - p1.x) / length);
		final float uy = (float) ((p2.y - p1.y) / length);
		final float change = (float) (target - length);
		// Fragments move along only when the box is both enabled and ticked.
		final boolean fragments = dialog.moveFragmentsBox.isEnabled() && dialog.moveFragmentsBox.isSelected();
		final ArrayList<Atom> moved1 = new ArrayList<Atom>();
		final ArrayList<Atom> moved2 = new ArrayList<Atom>();
		// With both ends moving, each takes half the change: a bond going from 40 to 60 moves each
		// end 10 outward.
		final float share = bothButton.isSelected() ? 0.5f : 1f;
		if (atom1Button.isSelected() || bothButton.isSelected()) {
			moved1.addAll(side(bond.getAtom1(), fragments));
		}
		// Atom 2 moves both when it alone is chosen and when both are chosen.
		if (!atom1Button.isSelected()) {
			moved2.addAll(side(bond.getAtom2(), fragments));
		}
		// The first action moves atom 1 against the bond direction and atom 2 along it, so a
		// positive change lengthens the bond. The second action undoes this with the opposite
		// shifts.
		EditAction.record(context, "Scaled a bond", () -> {
			shift(moved1, -ux * change * share, -uy * change * share);
			shift(moved2, ux * change * share, uy * change * share);
		}, () -> {
			shift(moved1, ux * change * share, uy * change * share);
			shift(moved2, -ux * change * share, -uy * change * share);
		});
		dialog.dispose();
	}

	/** The atom, and with fragments the atoms reached from it without crossing the bond. */
	private ArrayList<Atom> side(final EditorAtom start, final boolean fragments) {
		final ArrayList<Atom> atoms = new ArrayList<Atom>();
		atoms.add(start);
		final HashSet<Atom> seen = new HashSet<Atom>(atoms);
		// This walks outward breadth-first from the start atom, never crossing the scaled bond;
		// without fragments only the start atom is returned.
		for (int i = 0; fragments && i < atoms.size(); i++) {
			for (final Bond next : atoms.get(i).getBonds()) {
				if (next != bond && seen.add(next.getOtherAtom(atoms.get(i)))) {
					atoms.add(next.getOtherAtom(atoms.get(i)));
				}
			}
		}
		return atoms;
	}

	private static void shift(final ArrayList<Atom> atoms, final float dx, final float dy) {
		for (final Atom atom : atoms) {
			atom.getPosition().x += dx;
			atom.getPosition().y += dy;
		}
	}
}
