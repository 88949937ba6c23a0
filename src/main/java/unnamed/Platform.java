package unnamed;

/**
 * What the operating system allows.
 */
public final class Platform {
	/** The macOS file dialogs show no preview panel. */
	public static final boolean previewsUnsupported = System.getProperty("os.name", "").startsWith("Mac");

	/**
	 * No instances: the class only holds a constant.
	 */
	private Platform() {
	}
}
