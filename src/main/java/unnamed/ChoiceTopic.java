package unnamed;

/**
 * A setting that holds a whole number, often the index or code of a choice.
 */
public final class ChoiceTopic extends Setting<Integer> {
	public ChoiceTopic(final int defaultValue, final String name, final String id) {
		super(defaultValue, name, id);
	}

	@Override
	protected final Integer parse(final String text) {
		// Text that is not a whole number throws NumberFormatException.
		return Integer.valueOf(text);
	}
}
