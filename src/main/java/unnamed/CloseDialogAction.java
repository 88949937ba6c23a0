/*
 * Disposes the abbreviations dialog and then tells WindowRegistry that it closed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Closes the abbreviations dialog.
 */
final class CloseDialogAction implements ActionListener {

	private AbbreviationsDialog dialog;

	CloseDialogAction(final AbbreviationsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt) {
		dialog.dispose();
		// dispose() does not fire windowClosing, so the registry is notified here as well as in
		// the dialog's own close handler.
		WindowRegistry.dialogClosed();
	}
}
