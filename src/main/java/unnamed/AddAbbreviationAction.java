/*
 * Opens the shared abbreviation editor with no entry and the mode value 0, handing it the dialog's
 * list model.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Opens the abbreviation editor for a new entry.
 */
final class AddAbbreviationAction implements ActionListener {

	private AppContext app;
	private AbbreviationsDialog dialog;

	AddAbbreviationAction(final AbbreviationsDialog dialog, final AppContext app) {
		this.dialog = dialog;
		this.app = app;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt) {
		app.getAbbreviations().getEditorPanel().open(null, 
				0, 
				dialog.model);
	}
}
