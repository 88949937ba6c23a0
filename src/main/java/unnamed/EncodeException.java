package unnamed;

/**
 * A document that could not be encoded: some content has no form in the format.
 */
public final class EncodeException extends Exception {
	/**
	 * Carries only a message; no cause is chained.
	 */
	public EncodeException(final String message) {
		super(message);
	}
}
