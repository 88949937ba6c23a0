package unnamed;

/**
 * A structure that the naming rules cannot name.
 */
public final class NomenclatureException extends Exception {
	public NomenclatureException(final String message) {
		// Checked, so every naming call must handle it or declare it.
		super(message);
	}
}
