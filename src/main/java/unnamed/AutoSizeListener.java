/*
 * Keeps the forced-size field and the scale-to-fit box of an image settings panel enabled only
 * while automatic image sizing is switched off.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AutoSizeListener implements ActionListener
{
	private ImageSettingsPanel panel;
	
	AutoSizeListener(ImageSettingsPanel settingsPanel)
	{
		this.panel = settingsPanel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		panel.forceSizeField.setEnabled(!Settings.IMAGE_AUTO_SIZE.value);
		panel.scaleToFitBox.setEnabled(!Settings.IMAGE_AUTO_SIZE.value);
	}
}
