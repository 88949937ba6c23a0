package unnamed;

import java.util.ArrayList;

/**
 * The words a label may be: common group labels, and the recognised abbreviations.
 */
public enum WordTable {
	GROUPS("OH", "NH", "NH2", "NH3", "SH", "CN", "NC", "NO", "NO2", "CO", "CHO", "COOH", "CO2H", "CO2", "OMe", "SO3H", "PO3H2"),
	ABBREVIATIONS;

	private final String[] words;

	WordTable(final String... words) {
		this.words = words;
	}

	public Iterable<String> getWords() {
		// Abbreviations are read from the store on each call, so new entries count at once. The
		// keys are copied into a list.
		return this == ABBREVIATIONS ? new ArrayList<String>(AbbreviationStore.entries.keySet()) : java.util.Arrays.asList(words);
	}
}
