/*
 * On/off setting that checks its saved text strictly before Setting.load takes it as the value.
 */
package unnamed;

/**
 * A setting that is on or off.
 */
public final class RuleTopic extends Setting<Boolean> {
	public RuleTopic(final boolean defaultValue, final String name, final String id) {
		super(defaultValue, name, id);
	}

	@Override
	protected final Boolean parse(final String text) {
		// Rejecting any other text, even "TRUE", makes Setting.load keep the current value.
		if (!text.equals("true") && !text.equals("false")) {
			throw new IllegalArgumentException(text);
		}
		return Boolean.valueOf(text);
	}
}
