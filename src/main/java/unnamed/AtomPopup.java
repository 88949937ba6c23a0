/*
 * Shows a modal OK/Cancel form holding an atom's element symbol and integer charge. On OK it
 * records a substitution edit and a charge edit, each only if needed, on the undo history, then
 * marks the document modified and repaints. Cancel changes nothing.
 */
package unnamed;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * The edit popup of an atom: its element and charge.
 */
public final class AtomPopup {
	private final AppContext context;
	private final EditorAtom atom;

	public AtomPopup(final AppContext context, final EditorAtom atom) {
		this.context = context;
		this.atom = atom;
	}

	public final void show() {
		final JTextField symbol = new JTextField(atom.getSymbol(), 4);
		// The spinner starts at the rounded current charge and allows -8 to 8.
		final JSpinner charge = new JSpinner(new SpinnerNumberModel(Math.round(atom.getCharge()), -8, 8, 1));
		final JPanel form = new JPanel(new GridLayout(2, 2, 6, 6));
		form.add(new JLabel("Element:"));
		form.add(symbol);
		form.add(new JLabel("Charge:"));
		form.add(charge);
		if (JOptionPane.showConfirmDialog(context.getMainWindow().getFrame(), form, "Atom", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			return;
		}
		final String newSymbol = symbol.getText().trim();
		// A symbol not found in ElementTable, or the same as the atom's, records no substitution.
		if (ElementTable.elements.containsKey(newSymbol) && !newSymbol.equals(atom.getSymbol())) {
			context.getUndoManager().addEdit(new SubstituentEdit(context, atom, newSymbol), false);
		}
		// The charge edit takes the change, not the new value; charge 1 set to -1 gives a delta of
		// -2.
		final float delta = (Integer) charge.getValue() - Math.round(atom.getCharge());
		if (delta != 0) {
			context.getUndoManager().addEdit(new ChargeEdit(context, atom, delta), false);
		}
		context.markModified();
		context.repaint();
	}
}
