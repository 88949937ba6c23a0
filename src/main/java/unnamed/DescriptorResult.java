/*
 * Holds one descriptor value as a double, fixed at construction.
 */
package unnamed;

/**
 * A computed descriptor value.
 */
public final class DescriptorResult {
	private final double value;

	public DescriptorResult(final double value) {
		this.value = value;
	}

	public final double getValue() {
		return value;
	}
}
