package unnamed;

/**
 * A drawing option with its current value.
 */
public final class Option<T> {
	/**
	 * Public and mutable: the value is read and set in place.
	 */
	public T value;

	public Option(final T value) {
		this.value = value;
	}
}
