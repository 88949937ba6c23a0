package unnamed;

/**
 * Three values in order: first, centre and last (an angle's atoms, or any triple).
 */
public final class AtomTriple {
	private final Object first;
	private final Object center;
	private final Object last;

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
}
