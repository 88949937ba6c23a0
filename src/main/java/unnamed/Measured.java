package unnamed;

/**
 * A property of an element or isotope that holds a measure.
 */
public final class Measured {
	private final Measure property;

	/**
	 * The value may be null; the measure then holds none.
	 */
	public Measured(final Double value) {
		this.property = new Measure(value);
	}

	public final Measure getProperty() {
		return property;
	}

}
