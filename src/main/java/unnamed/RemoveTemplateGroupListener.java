/*
 * Asks for confirmation, then removes the selected template group from the template manager and
 * from the combo box. The first remaining group is then selected. When no groups remain, the box
 * and the remove button are both disabled.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;

final class RemoveTemplateGroupListener implements ActionListener
{
	private JComboBox templateBox;
	private AppContext owner;
	private JButton removeButton;
	
	RemoveTemplateGroupListener(JComboBox box, AppContext context, JButton button)
	{
		this.templateBox = box;
		this.owner = context;
		this.removeButton = button;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		final ErrorDialog dialog = new ErrorDialog(MessageLevel.QUESTION_YES_NO, new DialogMessage("Remove Template", "Are you sure you want to remove the entire '" + this.templateBox.getSelectedItem() + "' template group?"), owner.getMainWindow().getFrame(), null);
		dialog.showDialog();
		// The selection is checked after the dialog closes, so a Yes answer with nothing selected
		// removes nothing.
		if(dialog.getResult() == DialogResult.YES && this.templateBox.getSelectedItem() != null)
		{
			owner.getTemplateManager().removeUserTemplate((Template) this.templateBox.getSelectedItem());
			this.templateBox.removeItem(this.templateBox.getSelectedItem());
			
			// Selecting index 0 keeps some group selected while any remain. With none left, the
			// controls are switched off so nothing further can be removed.
			if(this.templateBox.getItemCount() > 0)
				this.templateBox.setSelectedIndex(0);
			else
			{
				this.templateBox.setSelectedItem(null);
		  	  	this.removeButton.setEnabled(false);
		  	  	this.templateBox.setEnabled(false);
			}
		}
	}
}
