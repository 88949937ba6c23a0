package unnamed;

/**
 * Three values in order: first, centre and last (an angle's atoms, or any triple).
 */
public final class AtomTriple {
	private Object first;
	private Object center;
	private Object last;

	public AtomTriple(final Object first, final Object center, final Object last) {
		this.first = first;
		this.center = center;
		this.last = last;
	}

	public Object getFirst() {
		return first;
	}

	public Object getCenter() {
		return center;
	}

	public Object getLast() {
		return last;
	}

	public Object getSecond() {
		return center;
	}

	public Object getThird() {
		return last;
	}

	public void setFirst(final Object first) {
		this.first = first;
	}

	public void setSecond(final Object second) {
		this.center = second;
	}

	public void setThird(final Object third) {
		this.last = third;
	}

	/** The first value as a key. */
	public Object getKey() {
		return first;
	}

	/** The centre value as the value kept under the key. */
	public Object getValue() {
		return center;
	}

	public void setValue(final Object value) {
		center = value;
	}
}
