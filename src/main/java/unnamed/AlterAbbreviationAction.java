/*
 * Opens the shared abbreviation editor on the entry at the list's selected index, with the mode
 * value 1.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Opens the abbreviation editor on the selected entry.
 */
final class AlterAbbreviationAction implements ActionListener {

	private AppContext app;
	private AbbreviationsDialog dialog;

	AlterAbbreviationAction(final AbbreviationsDialog dialog, final AppContext app) {
		this.dialog = dialog;
		this.app = app;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt) {
		// A negative index means nothing is selected, and then the click does nothing.
		if (dialog.model.getSelectedIndex() >= 0) {
			app.getAbbreviations().getEditorPanel().open(Abbreviations.getAbbreviation(dialog.model.getSelectedIndex()), 
					1, 
					dialog.model);
		}
	}
}
