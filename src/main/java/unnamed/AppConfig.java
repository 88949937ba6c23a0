package unnamed;

/**
 * A set of drawing settings: the length of a new bond and the scale of label fonts.
 */
public final class AppConfig {
	/** The settings a new drawing starts with. */
	public static final AppConfig defaults = new AppConfig(30f, 1f);
	/** The settings in force: the defaults, which the preferences change. */
	public static final AppConfig current = defaults;

	public final Option<Float> bondLength;
	public final Option<Float> fontScale;
	/** The font of texts in tables. */
	public final Option<java.awt.Font> textFont = new Option<java.awt.Font>(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 12));
	/** The style of texts in tables, as java.awt.Font numbers it. */
	public final Option<Integer> textStyle = new Option<Integer>(java.awt.Font.PLAIN);

	private AppConfig(final float bondLength, final float fontScale) {
		this.bondLength = new Option<Float>(bondLength);
		this.fontScale = new Option<Float>(fontScale);
	}
}
