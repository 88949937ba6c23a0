package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * The editor of one abbreviation: label, description, the group it stands for and its bonds.
 * open() shows it for a new entry (mode 0) or an entry to alter (mode 1); OK stores the entry,
 * updates every atom's label and refills the list.
 */
public final class AbbreviationEditor {
	private final AppContext app;
	final JTextField label = new JTextField(8);
	final JTextField description = new JTextField(20);
	final JTextField group = new JTextField(12);
	/**
	 * Bonds range from 1 to 8. The value is always an Integer, which the cast on OK relies on.
	 */
	final JSpinner bonds = new JSpinner(new SpinnerNumberModel(1, 1, 8, 1));
	BaseDialog dialog;

	AbbreviationEditor(final AppContext app) {
		this.app = app;
	}

	/** The controller of the editor: this editor. */

	public void open(final Abbreviation entry, final int mode, final TemplateList list) {
		// A null entry starts blank with one bond. The mode only picks the dialog title.
		label.setText(entry == null ? "" : entry.getLabel());
		description.setText(entry == null ? "" : entry.getDescription());
		group.setText(entry == null ? "" : entry.getGroup());
		bonds.setValue(entry == null ? 1 : entry.getBonds());
		dialog = new BaseDialog(app.getMainWindow().getFrame(), mode == 0 ? "Add Abbreviation" : "Alter Abbreviation");
		final JPanel fields = new JPanel(new GridLayout(4, 2, 4, 4));
		for (final Component c : new Component[] { new JLabel("Label:"), label, new JLabel("Description:"), description,
				new JLabel("Group:"), group, new JLabel("Bonds:"), bonds }) {
			fields.add(c);
		}
		dialog.add(fields, BorderLayout.CENTER);
		final JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			// While the label or the group is blank, OK does nothing and the dialog stays open.
			if (!label.getText().trim().isEmpty() && !group.getText().trim().isEmpty()) {
				// The old key is removed first, so a renamed entry does not stay under its former
				// label.
				if (entry != null) {
					AbbreviationStore.entries.remove(entry.getLabel());
				}
				AbbreviationStore.entries.put(label.getText().trim(), new Abbreviation(label.getText().trim(),
						description.getText().trim(), group.getText().trim(), (Integer) bonds.getValue()));
				// Writes the store to the user's file.
				app.getAbbreviations().refresh();
				// Every atom label is refreshed so that atoms pick up the added or changed
				// abbreviation.
				for (final EditorAtom atom : app.getEditor().getAtoms()) {
					atom.getTextStyle().refresh();
				}
				app.repaint();
				Abbreviations.populate(list);
				dialog.dispose();
			}
		});
		dialog.getRootPane().setDefaultButton(ok);
		dialog.add(UiFactory.createButtonPanel(new Component[] { ok }, null), BorderLayout.SOUTH);
		dialog.setVisible(true);
	}
}
