package unnamed;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * A single-selection list of template entries, entry names or abbreviations.
 */
public final class TemplateList extends JList {
	public TemplateList() {
		// With a single selection, getSelectedValue in the listeners names the one chosen entry.
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
}
