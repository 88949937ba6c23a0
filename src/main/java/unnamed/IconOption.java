package unnamed;

/**
 * How an icon is drawn.
 */
public enum IconOption {
	/** As its file draws it. */
	NORMAL
}
