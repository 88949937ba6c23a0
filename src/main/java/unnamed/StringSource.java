package unnamed;

/**
 * A text handed to a reader; it holds no resource, so closing it does nothing.
 */
public final class StringSource implements AutoCloseable {
	private final String text;

	public StringSource(final String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public void close() {
	}
}
