/*
 * Opens the excluded-formats dialog in read mode for the stored app context each time its action
 * fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FormatExcludesListener implements ActionListener
{
	private AppContext owner;
	
	FormatExcludesListener(AppContext context)
	{
		owner = context;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		ExcludedFormatsDialog.open(FileMode.READ, owner);
	}
}
