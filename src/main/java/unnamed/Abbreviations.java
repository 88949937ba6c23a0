package unnamed;

import java.util.ArrayList;

/**
 * The abbreviations service: lists the store in a TemplateList, keeps the store (its registry)
 * and edits entries (its editor panel).
 */
public final class Abbreviations {
	private final AbbreviationEditor editor;

	public Abbreviations(final AppContext app) {
		editor = new AbbreviationEditor(app);
	}

	/** Fills the list with the abbreviations in label order. */
	public static void populate(final TemplateList list) {
		// Rows follow the store's label order, which getAbbreviation depends on to map a row back
		// to its entry.
		list.setListData(AbbreviationStore.entries.values().toArray());
	}

	/** The abbreviation at a row of the list. */
	public static Abbreviation getAbbreviation(final int index) {
		// Copies all values on each call. An index outside the list throws
		// IndexOutOfBoundsException.
		return new ArrayList<Abbreviation>(AbbreviationStore.entries.values()).get(index);
	}

	public AbbreviationEditor getEditorPanel() {
		return editor;
	}

	/** The registry of abbreviations: this service. */

	/** Keeps the store's changes in the user's file. */
	public void refresh() {
		AbbreviationStore.save();
	}
}
