package unnamed;

/**
 * The answer to a message dialog.
 */
public enum DialogResult {
	/**
	 * Three answers, so a caller can tell declining from cancelling.
	 */
	YES, NO, CANCEL
}
