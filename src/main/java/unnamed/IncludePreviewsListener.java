/*
 * When the previews option changes, refreshes the previews of the current file chooser if it is a
 * PreviewFileChooser. Any other chooser, or none at all, is left untouched.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IncludePreviewsListener implements ActionListener
{
	private AppContext owner;
	
	IncludePreviewsListener(AppContext context)
	{
		owner = context;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		if(owner.getFileChooserManager().getCurrentChooser() instanceof PreviewFileChooser)
			((PreviewFileChooser) owner.getFileChooserManager().getCurrentChooser()).refreshPreviews();
	}
}
