package unnamed;

import java.util.ArrayList;

/**
 * A naming option with several choices: each option is its number, name and example.
 */
public final class ChoiceRule extends Rule {
	private final ChoiceTopic topic;
	private final ArrayList<Triple> options = new ArrayList<Triple>();
	private int value;

	public ChoiceRule(final String name, final ChoiceTopic topic, final int initial) {
		super(name);
		this.topic = topic;
		this.value = initial;
	}

	public ArrayList<Triple> getOptions() {
		return options;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void setValue(final Object value) {
		// Expects an Integer; any other type throws ClassCastException.
		this.value = (Integer) value;
	}

	@Override
	public void apply() {
		// Only apply writes to the topic; setValue alone leaves the setting as it was.
		topic.value = value;
	}
}
