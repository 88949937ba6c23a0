/*
 * Choosing a Template in the panel's box loads its selected entry and shows its tile or list view
 * in the scroll pane; non-template items such as the separator do nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ComboSelectListener implements ActionListener
{
	// Data
	private TemplatePanel panel;
	
	
	/**
	 * Constructor.
	 */
	ComboSelectListener(TemplatePanel panel)
	{
		// Initialize Data
		this.panel = panel;
	}
	
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// Select Item
		if(panel.templateBox.getSelectedItem() instanceof Template)
		{
			Template template = (Template)panel.templateBox.getSelectedItem();
			// Skipped while the panel moves the selection itself, because that code then loads the
			// entry on its own.
			if(!panel.updatingSelection)
			{
				panel.loadTemplate(((TemplateEntry)template.getList().getSelectedValue()).title, ((TemplateEntry)template.getList().getSelectedValue()).body, true, true);
			}
			panel.scrollPane.setViewportView(panel.currentView = (panel.viewMode.value == 0 ? template.getPanel() : template.getListComponent()));
		}
	}
}
