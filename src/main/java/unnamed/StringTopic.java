package unnamed;

/**
 * A setting that holds a text; a trimmed one has its spaces cut from both ends when set.
 */
public final class StringTopic extends Setting<String> {
	private final boolean trimmed;

	public StringTopic(final String defaultValue, final String name, final boolean trimmed, final String id) {
		super(defaultValue, name, id);
		this.trimmed = trimmed;
	}

	/** Sets the text, trimmed where this setting trims. */
	public final void set(final String text) {
		// Trimming happens only here. Text that comes through parse() is kept as written, spaces
		// included.
		value = trimmed ? text.trim() : text;
	}

	@Override
	protected final String parse(final String text) {
		return text;
	}
}
