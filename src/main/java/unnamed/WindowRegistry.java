package unnamed;

/**
 * Tells the main window that a dialog over it closed: the canvas takes the keys again.
 */
public final class WindowRegistry {
	private WindowRegistry() {
	}

	public static void dialogClosed() {
		// Before the app state exists, this does nothing.
		if (AppState.instance != null) {
			AppState.instance.getMainWindow().getCanvas().requestFocusInWindow();
		}
	}
}
