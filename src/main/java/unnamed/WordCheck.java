package unnamed;

/**
 * Whether a text is a known label word.
 */
public final class WordCheck {
	private WordCheck() {
	}

	public static boolean isWord(final String text) {
		for (final WordTable table : WordTable.values()) {
			for (final String word : table.getWords()) {
				// The match is exact and case-sensitive. A null text never matches.
				if (word.equals(text)) {
					return true;
				}
			}
		}
		return false;
	}
}
