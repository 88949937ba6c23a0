/*
 * Builds a dialog with a two-by-two grid of labels and inputs for a template name and a user
 * group, and a button row below it holding New Group and Save. Both button actions are handed this
 * dialog and the same group combo box, so a group list change and the save read one box. Save is
 * the root pane's default button, so Enter triggers it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Save as Template: a name and the user group to add the document's structure to, with a button
 * for a new group.
 */
public final class TemplateDialog extends BaseDialog {
	final NameField nameField = new NameField();
	final JComboBox groupBox;

	public TemplateDialog(final AppContext app) {
		super(app.getMainWindow().getFrame(), "Save as Template");
		// The box is filled from an array of the user templates taken at this moment.
		groupBox = new JComboBox(app.getTemplateManager().getUserTemplates().toArray());
		final JPanel fields = new JPanel(new java.awt.GridLayout(2, 2, 4, 4));
		fields.add(new JLabel("Name:"));
		fields.add(nameField);
		fields.add(new JLabel("Group:"));
		fields.add(groupBox);
		add(fields, BorderLayout.CENTER);
		final JButton newGroup = new JButton("New Group...");
		newGroup.addActionListener(new NewGroupAction(this, app, groupBox));
		final JButton save = new JButton("Save");
		save.addActionListener(new SaveTemplateAction(this, nameField, app, groupBox));
		getRootPane().setDefaultButton(save);
		add(UiFactory.createButtonPanel(new Component[] { newGroup, save }, null), BorderLayout.SOUTH);
	}
}
