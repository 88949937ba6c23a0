package unnamed;

/**
 * A naming option: its name and a value that apply() writes to its settings topic.
 */
public abstract class Rule {
	private final String name;

	protected Rule(final String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public abstract Object getValue();

	/**
	 * The value is held here; apply() is what writes it to the topic.
	 */
	public abstract void setValue(Object value);

	/** Writes the value to the rule's topic. */
	public abstract void apply();
}
