package unnamed;

/**
 * Defines selection modes.
 *
 */
public enum SelectionMode {

	/**
	 * Lasso, rectangular marquee and shape-based selection modes.
	 */
	LASSO,

	RECT_MARQUEE,

	SHAPES

}
