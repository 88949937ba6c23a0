/*
 * Runs the owner's full display update on each Update click, whatever the auto-update setting or
 * the panel's visibility.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateButtonListener implements ActionListener {
	private PropertiesPanel owner;

	UpdateButtonListener(final PropertiesPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		owner.updateDisplay();
	}
}
