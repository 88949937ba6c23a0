/*
 * Holds two values of independent types, fixed at construction and read back through the getters.
 */
package unnamed;

/**
 * Two values.
 */
public class Pair<A, B> {
	private final A first;
	private final B second;

	public Pair(final A first, final B second) {
		this.first = first;
		this.second = second;
	}

	public final A getFirst() {
		return first;
	}

	public final B getSecond() {
		return second;
	}
}
