package unnamed;

/**
 * An on/off (or two-way) naming option, with an example name for each side and, for a two-way
 * choice, the labels of its two buttons.
 */
public final class SingleRule extends Rule {
	private final RuleTopic topic;
	/**
	 * The rule keeps its own value; the topic changes only when apply() runs.
	 */
	private boolean value;
	final String exampleLeft;
	final String exampleRight;
	final String radioLeft;
	final String radioRight;

	public SingleRule(final String name, final RuleTopic topic, final boolean defaultToggled, final String exampleLeft,
			final String exampleRight) {
		// A plain on/off rule has no radio labels.
		this(name, topic, defaultToggled, exampleLeft, exampleRight, null, null);
	}

	public SingleRule(final String name, final RuleTopic topic, final boolean defaultToggled, final String exampleLeft,
			final String exampleRight, final String radioLeft, final String radioRight) {
		super(name);
		this.topic = topic;
		this.value = defaultToggled;
		this.exampleLeft = exampleLeft;
		this.exampleRight = exampleRight;
		this.radioLeft = radioLeft;
		this.radioRight = radioRight;
	}

	/** Whether the option is on (the left side of a two-way choice). */
	public boolean isEnabled() {
		return value;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void setValue(final Object value) {
		// Accepts only a Boolean: another type throws ClassCastException, and null throws
		// NullPointerException on unboxing.
		this.value = (Boolean) value;
	}

	@Override
	public void apply() {
		topic.value = value;
	}
}
