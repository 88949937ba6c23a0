package unnamed;

/**
 * Small text helpers.
 */
public final class TextUtil {
	private TextUtil() {
	}

	/** Whether a letter is a vowel, for "a" or "an". */
	public static boolean isVowel(final char c) {
		// Only the ten ASCII vowel letters count, in either case; 'y' and accented letters do not.
		return "aeiouAEIOU".indexOf(c) >= 0;
	}
}
