/*
 * Asks the user to confirm, then removes the selected abbreviation from AbbreviationStore. It
 * refreshes the abbreviation set and every editor atom's text style, redraws, and refills the
 * dialog's list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * Removes the selected abbreviation after confirmation and refreshes the labels of all atoms.
 */
final class RemoveAbbreviationAction implements ActionListener {

	private AppContext app;
	private AbbreviationsDialog dialog;

	RemoveAbbreviationAction(final AbbreviationsDialog dialog, final AppContext app) {
		this.dialog = dialog;
		this.app = app;
	}

	@Override
	public final void actionPerformed(final ActionEvent evt) {
		// Does nothing when no row is selected.
		if (dialog.model.getSelectedIndex() >= 0) {
			final ErrorDialog dlg = new ErrorDialog(
					MessageLevel.QUESTION_YES_NO, 
					new MessageContent(
							"Remove Abbreviation", 
							"Do you want to remove '" + Abbreviations.getAbbreviation(dialog.model.getSelectedIndex()).getLabel() + "' from the recognized abbreviations list?"), 
					app.getMainWindow().getFrame(), null);
			dlg.showDialog();
			if (dlg.getResult() == DialogResult.YES) {
				// The entry is removed by its label, read again at the same selected index as the
				// prompt.
				AbbreviationStore.entries.remove(Abbreviations.getAbbreviation(dialog.model.getSelectedIndex()).getLabel());
				app.getAbbreviations().refresh();
				// Each atom's text style is refreshed, so labels that used the removed
				// abbreviation are laid out again.
				ArrayList<EditorAtom> atoms = app.getEditor().getAtoms();
				for (EditorAtom atom: atoms) {
					atom.getTextStyle().refresh();
				}
				app.updateView();
				app.repaint();
				// Refilling the model keeps the table in step with the changed store.
				Abbreviations.populate(dialog.model);
			}
		}
	}
}
