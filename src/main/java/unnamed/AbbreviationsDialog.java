/*
 * Builds a window that lists the recognized abbreviations in a scrollable table, with Remove,
 * Alter and Add buttons above it and an Accept button below. The list model is filled from
 * Abbreviations when the window is built. It is kept in a package-visible field so the button
 * listeners, which receive this dialog, can read its selection and refill it. Both ways of
 * closing, Accept and the window's close request, end with WindowRegistry.dialogClosed().
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A setup dialog for editing the recognized abbreviations list.
 *
 */
public final class AbbreviationsDialog extends BaseDialog {

	/**
	 * Read by the Add, Alter and Remove listeners through the dialog reference, so it must stay
	 * visible within the package.
	 */
	final TemplateList model;
	private final MoleculeScrollPane table;

	/**
	 * A setup dialog for editing the recognized abbreviations list.
	 * @param app
	 */
	public AbbreviationsDialog(final AppContext app) {
		super(app.getMainWindow().getFrame(), "Manage Abbreviations");
		this.model = new TemplateList();
		this.table = new MoleculeScrollPane(model);
		// The Remove action calls this again to rebuild the list after a deletion.
		Abbreviations.populate(model);
		table.setPreferredSize(new Dimension(300, 250));
		final JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(PopupTrigger.border);
		final LayoutConstraints cons = new LayoutConstraints();
		final JButton remover = new JButton("Remove");
		remover.addActionListener(new RemoveAbbreviationAction(this, app));
		final JButton alterer = new JButton("Alter");
		alterer.addActionListener(new AlterAbbreviationAction(this, app));
		final JButton adder = new JButton("Add");
		adder.addActionListener(new AddAbbreviationAction(this, app));
		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(remover);
		buttons.add(alterer);
		buttons.add(adder);
		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.weighty = 0;
		panel.add(buttons, cons);
		final JLabel label = new JLabel("<html><table width=\"220px\"><tr><td width=\"20%\"><b>Abbreviation</b></td><td width=\"70%\"><b><center>Description</b></td><td width=\"10%\" ALIGN=RIGHT><b>Bonds</b></td></tr></table></html>");
		LayoutConstraints next = cons.next();
		next.fill = GridBagConstraints.HORIZONTAL;
		panel.add(label, next);
		next = cons.next();
		next.fill = GridBagConstraints.BOTH;
		panel.add(table, next);
		add(panel, BorderLayout.CENTER);
		final JButton confirm = new JButton("Accept");
		// Pressing Enter anywhere in the dialog triggers Accept.
		getRootPane().setDefaultButton(confirm);
		confirm.addActionListener(new CloseDialogAction(this));
		add(UiFactory.createButtonPanel(new Component[] { confirm }, null), BorderLayout.SOUTH);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void windowClosing(final WindowEvent evt) {
		super.windowClosing(evt);
		WindowRegistry.dialogClosed();
	}
}
