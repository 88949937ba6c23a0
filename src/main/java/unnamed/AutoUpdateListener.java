/*
 * Reacts to the auto-update checkbox. The Update button is enabled only while auto-update is off,
 * and switching auto-update on refreshes the display at once.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class AutoUpdateListener implements ActionListener {
	private JButton button;
	private PropertiesPanel owner;

	AutoUpdateListener(final PropertiesPanel owner, final JButton button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		button.setEnabled(!owner.autoUpdateBox.isSelected());
		if (owner.autoUpdateBox.isSelected()) {
			owner.updateDisplay();
		}
	}
}
