package unnamed;

/**
 * A document that could not be written: the structure did not fit the format.
 */
public final class WriteException extends Exception {
	/**
	 * This exception is checked: a writer that throws it must declare it.
	 */
	public WriteException(final String message) {
		super(message);
	}
}
