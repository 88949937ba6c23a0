package unnamed;

/**
 * The running program, or null before it starts.
 */
public final class AppState {
	/**
	 * Static and mutable; it is null until something sets it.
	 */
	public static MainApp instance;

	private AppState() {
	}
}
