package unnamed;

import java.util.ArrayList;

/**
 * Reads a label text as a sequence of element symbols and abbreviations, each with an optional
 * count, and a trailing charge; the results are the parts that could not be read, so a text
 * decodes when there are none.
 */
public final class Decoder {
	private final ArrayList<String> results = new ArrayList<String>();

	public void decode(final StringSource source) {
		results.clear();
		final String text = source.getText();
		int i = 0;
		while (i < text.length()) {
			String token = null;
			// Longest match first, up to four characters, so "Cl" wins over "C".
			for (int length = Math.min(4, text.length() - i); length > 0 && token == null; length--) {
				final String candidate = text.substring(i, i + length);
				if (ElementTable.elements.containsKey(candidate) || AbbreviationStore.entries.containsKey(candidate)) {
					token = candidate;
				}
			}
			// A sign followed only by digits, or by nothing, is the trailing charge and ends the
			// text as read.
			if (token == null && (text.charAt(i) == '+' || text.charAt(i) == '-') && text.substring(i + 1).chars().allMatch(Character::isDigit)) {
				return;
			}
			if (token == null) {
				// Everything from the first unreadable position is kept as one part, and reading
				// stops.
				results.add(text.substring(i));
				return;
			}
			i += token.length();
			// Skips the count after a token.
			while (i < text.length() && Character.isDigit(text.charAt(i))) {
				i++;
			}
		}
	}

	/** The parts of the last text that are neither symbols nor abbreviations. */
	public ArrayList<String> getResults() {
		return results;
	}
}
