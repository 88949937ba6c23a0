/*
 * When the view toggle fires, switches the selected template between tile and list views, loads
 * its first entry and refreshes the preview; a non-template item in the box makes it do nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ViewToggleListener implements ActionListener
{
	// Data
	private TemplatePanel panel;
	
	
	/**
	 * Constructor.
	 */
	ViewToggleListener(TemplatePanel panel)
	{
		this.panel = panel;
	}
	
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		if(panel.templateBox.getSelectedItem() instanceof Template)
		{
			Template template = (Template)panel.templateBox.getSelectedItem();
			panel.currentView = (panel.viewMode.value == 0 ? template.getPanel() : template.getListComponent());
			panel.loadTemplate(((TemplateEntry)template.getEntries().get(0)).title, ((TemplateEntry)template.getEntries().get(0)).body, true, true);
			// Only the list view has a selection to match to the first entry just loaded.
			if(panel.viewMode.value == 1)
			{
				template.getList().setSelectedIndex(0);
			}
			panel.scrollPane.setViewportView(panel.currentView);
			panel.previewPanel.refresh();
		}
	}
}
