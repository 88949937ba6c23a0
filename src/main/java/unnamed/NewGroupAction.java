/*
 * Asks for a group name, rejects names whose template file already exists, and otherwise creates
 * the group. The new group is added to the dialog's combo box and selected there.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JComboBox;

/*
 * Asks for a name and creates a new user template group.
 */
final class NewGroupAction implements ActionListener {

	private AppContext app;
	private JComboBox groupBox;
	private TemplateDialog dialog;

	NewGroupAction(final TemplateDialog dialog, final AppContext app, final JComboBox groupBox) {
		this.dialog = dialog;
		this.app = app;
		this.groupBox = groupBox;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt) {
		ErrorDialog dlg;
		dlg = new ErrorDialog(MessageLevel.QUESTION_STRING_INPUT, 
				new MessageContent("Template Group Name", 
					"Please input the template group name."), 
				app.getMainWindow().getFrame(), null);
		dlg.showDialog();
		// A null or empty answer leaves everything unchanged.
		if (dlg.getInput() != null) 
			if (dlg.getInput().length() > 0) {
				// The file check strips spaces, so "My Group" is checked as MyGroup.cdt in the
				// templates folder. The raw input, spaces included, is what createUserTemplate
				// receives below.
				if (Files.exists(Paths.get(AppPaths.TEMPLATES.toAbsolutePath()+"/"+dlg.getInput().replace(" ","")+".cdt"))) {
					dlg = new ErrorDialog(MessageLevel.WARNING, 
							new MessageContent("Template Group Name Clash", 
								"A template group with the name '"+dlg.getInput().replace(" ","") +
									"' already exists. Please choose another."), 
							app.getMainWindow().getFrame(), null);
					dlg.showDialog();
					return;
				}
				final Template group = app.getTemplateManager().createUserTemplate(dlg.getInput());
				groupBox.addItem(group);
				groupBox.setSelectedItem(group);
				// Repacks the dialog so it fits the combo box after the new item is added.
				dialog.pack();
			}
	}
}
