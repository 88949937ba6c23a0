package unnamed;

/**
 * How atoms are drawn: DEFAULT as the document has them, STANDARD with every flag of a fresh
 * drawing (no highlight, hover or selection).
 */
public enum RenderMode {
	/**
	 * STANDARD ignores the document's own atom flags when drawing.
	 */
	DEFAULT, STANDARD
}
