/*
 * After a yes/no confirmation, removes the selected entry from the template group chosen in the
 * group box. The same index is removed from the group and from the list model, so the list must
 * mirror the group's entries in the same order.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;

final class RemoveTemplateListener implements ActionListener
{
	private JList templateList;
	private AppContext owner;
	private JComboBox groupBox;
	
	RemoveTemplateListener(JList list, AppContext context, JComboBox box)
	{
		this.templateList = list;
		this.owner = context;
		this.groupBox = box;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		// An index of -1 means nothing is selected, and the click does nothing.
		if(this.templateList.getSelectedIndex() >= 0)
		{
			final ErrorDialog dialog = new ErrorDialog(MessageLevel.QUESTION_YES_NO, new DialogMessage("Remove Template", "Do you want to remove '" + (String) this.templateList.getSelectedValue() + "' from your templates?"), owner.getMainWindow().getFrame(), null);
			dialog.showDialog();
			if(dialog.getResult() == DialogResult.YES)
			{
				// The index is read once and used for both removals, which keeps the group and the
				// list aligned.
				int selectedIndex = this.templateList.getSelectedIndex();
				((Template) this.groupBox.getSelectedItem()).removeEntry(selectedIndex);
		  		((DefaultListModel) this.templateList.getModel()).removeElementAt(selectedIndex);
			}
		}
	}
}
