package unnamed;

/**
 * The style a citation is written in; references are formatted after the ACS Style Guide.
 */
public enum CitationStyle {
	/**
	 * ACS is the only style, so every citation uses it.
	 */
	ACS
}
