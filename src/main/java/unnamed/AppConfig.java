package unnamed;

/**
 * A set of drawing settings: the length of a new bond and the scale of label fonts.
 */
public final class AppConfig {
	/** The settings a new drawing starts with. */
	public static final AppConfig defaults = new AppConfig(30f, 1f);

	public final Option<Float> bondLength;
	public final Option<Float> fontScale;

	private AppConfig(final float bondLength, final float fontScale) {
		this.bondLength = new Option<Float>(bondLength);
		this.fontScale = new Option<Float>(fontScale);
	}
}
