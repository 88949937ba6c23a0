package unnamed;

/**
 * Fixed values of the program.
 */
public final class AppConstants {
	/** The folder file choosers start in: the user's home. */
	public static final String defaultDir = System.getProperty("user.home");

	private AppConstants() {
	}
}
