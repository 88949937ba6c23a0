/*
 * Shows a modal OK/cancel form, with the bond's order (every order but ANY) and a flipped box,
 * both preset from the bond. On OK it queues an order edit and a flip edit only for the values
 * that changed. Unlike the tools, it doesn't call perform; it passes each edit to addEdit with
 * false.
 */
package unnamed;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The edit popup of a bond: its order and whether it is flipped.
 */
public final class BondPopup {
	private final AppContext context;
	private final EditorBond bond;

	public BondPopup(final AppContext context, final EditorBond bond) {
		this.context = context;
		this.bond = bond;
	}

	public final void show() {
		final JComboBox<BondOrder> order = new JComboBox<BondOrder>(BondOrder.values());
		// ANY is taken out of the choices, so the popup can't set it.
		order.removeItem(BondOrder.ANY);
		order.setSelectedItem(bond.getOrder());
		final JCheckBox flipped = new JCheckBox("Flipped", bond.isFlipped());
		final JPanel form = new JPanel(new GridLayout(2, 2, 6, 6));
		form.add(new JLabel("Order:"));
		form.add(order);
		form.add(new JLabel());
		form.add(flipped);
		if (JOptionPane.showConfirmDialog(context.getMainWindow().getFrame(), form, "Bond", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			return;
		}
		// Identity comparison is enough, since the items are enum constants.
		if (order.getSelectedItem() != bond.getOrder()) {
			context.getUndoManager().addEdit(new BondEdit(context, bond, (BondOrder) order.getSelectedItem()), false);
		}
		if (flipped.isSelected() != bond.isFlipped()) {
			context.getUndoManager().addEdit(new FlipEdit(context, bond), false);
		}
		// This runs after any OK, even with nothing changed, so the document is marked modified
		// then too.
		context.markModified();
		context.repaint();
	}
}
