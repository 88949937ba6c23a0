package unnamed;

/**
 * What a file chooser is used for, with the chemical formats excluded from its list.
 */
public enum FileMode {
	READ;

	/**
	 * For READ the key is "filechooser_excludes_read" and the last argument is "s101".
	 */
	private final StringTopic excludes = new StringTopic("", "filechooser_excludes_" + name().toLowerCase(), true, "s" + (101 + ordinal()));

	/** The excluded formats' names, separated by commas. */
	public final StringTopic getExcludes() {
		return excludes;
	}

	public final boolean isExcluded(final ChemicalFormat format) {
		// Padding with commas makes only whole names match, never one name inside another.
		return ("," + excludes.value + ",").contains("," + format.name() + ",");
	}
}
