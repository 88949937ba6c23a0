package unnamed;

/**
 * Content that a format has no room for, such as an atom label too long for a molfile.
 */
public final class UnsupportedFormatException extends Exception {
	/**
	 * This exception is checked: callers of a writer that throws it must handle or declare it.
	 */
	public UnsupportedFormatException(final String message) {
		super(message);
	}
}
