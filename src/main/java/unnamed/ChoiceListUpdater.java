/*
 * Refills a list from the combo box's selected Template each time the box fires: a fresh model
 * gets that template's entry names, or stays empty when nothing is selected.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;

final class ChoiceListUpdater implements ActionListener
{
	// Data
	private JComboBox box;
	private JList list;
	
	
	/**
	 * Constructor.
	 */
	ChoiceListUpdater(JComboBox<Template> box, TemplateList list)
	{
		// Initialize Data
		this.box = box;
		this.list = list;
	}
	
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		Template template;
		if((template = (Template)(box.getSelectedItem())) == null)
		{
			list.setModel(new DefaultListModel());
		}
		else
		{
			DefaultListModel model = new DefaultListModel();
			// Null entry names leave the new model empty rather than failing.
			if(template.getEntryNames() != null)
			{
				for(String entry: template.getEntryNames())
				{
					model.addElement(entry);
				}
			}
			list.setModel(model);
		}
	}
}
