package unnamed;

/**
 * How the main window came up: restored from the workspace, and fully set up.
 */
public final class WindowState {
	/**
	 * Both flags are static and shared, and both are false until set.
	 */
	public static boolean restored;
	public static boolean initialized;

	private WindowState() {
	}
}
