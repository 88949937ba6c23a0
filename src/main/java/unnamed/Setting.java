package unnamed;

/**
 * A named setting with a current value and a default, saved in the workspace file as
 * &lt;setting id name value/&gt;.
 */
public abstract class Setting<T> {
	public T value;
	private final T defaultValue;
	private final String name;
	private final String id;

	protected Setting(final T defaultValue, final String name, final String id) {
		// A new setting starts at its default, so reset() restores the constructed state.
		this.value = defaultValue;
		this.defaultValue = defaultValue;
		this.name = name;
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	/** Back to the default value. */
	public final void reset() {
		value = defaultValue;
	}

	/** Reads the value saved in an element; a missing or unreadable value keeps the current one. */
	public final void load(final org.jdom2.Element element) {
		final String text = element.getAttributeValue("value");
		if (text != null) {
			try {
				// Unreadable text must surface as IllegalArgumentException, which
				// NumberFormatException extends; other exceptions propagate.
				value = parse(text);
			} catch (final IllegalArgumentException e) {
				// keeps the current value
			}
		}
	}

	public final org.w3c.dom.Element save(final XmlWriter writer) {
		final org.w3c.dom.Element element = writer.createElement("setting");
		element.setAttribute("id", id);
		element.setAttribute("name", name);
		// Written with String.valueOf, so parse must accept that form back; a null value is saved
		// as "null".
		element.setAttribute("value", String.valueOf(value));
		return element;
	}

	protected abstract T parse(String text);
}
