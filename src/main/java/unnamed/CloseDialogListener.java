/*
 * Closes the template dialog, then saves the user's templates, and only then refreshes the
 * template manager.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener
{
	private AppContext owner;
	private ManageTemplatesDialog dialog;
	
	CloseDialogListener(ManageTemplatesDialog dialog, AppContext context)
	{
		this.dialog = dialog;
		this.owner = context;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		this.dialog.dispose();
		owner.getTemplateManager().saveUserTemplates();
		owner.getTemplateManager().refreshTemplates();
	}
}
