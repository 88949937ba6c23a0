package unnamed;

/**
 * Three values in order (an angle's atoms, first, centre and last, or any triple).
 */
public final class Triple {
	private Object first;
	private Object second;
	private Object third;

	/**
	 * The values are untyped and may be null. Callers cast what they get back, and any slot can be
	 * replaced later.
	 */
	public Triple(final Object first, final Object second, final Object third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public Object getFirst() {
		return first;
	}

	public Object getSecond() {
		return second;
	}

	public Object getThird() {
		return third;
	}

	public void setFirst(final Object first) {
		this.first = first;
	}

	public void setSecond(final Object second) {
		this.second = second;
	}

	public void setThird(final Object third) {
		this.third = third;
	}
}
