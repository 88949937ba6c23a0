package unnamed;

/**
 * A printed locant: a number with an optional letter and primes, as "4a" or "1'".
 */
public final class LocantLabel implements Comparable<LocantLabel> {
	private final int number;
	/**
	 * Starts empty, not null, so the plain locant sorts before any letter. Setting null would make
	 * hasLetter and compareTo throw.
	 */
	private String letter = "";
	private int primes;

	public LocantLabel(final int number) {
		this.number = number;
	}

	public void setLetter(final String letter) {
		this.letter = letter;
	}

	public void setPrimes(final int primes) {
		this.primes = primes;
	}

	/** Whether the label carries a letter, as the fusion and interior atoms' labels do. */
	boolean hasLetter() {
		return !letter.isEmpty();
	}

	LocantLabel copy() {
		final LocantLabel copy = new LocantLabel(number);
		copy.letter = letter;
		copy.primes = primes;
		return copy;
	}

	/** The lower number first; at the same number the plain locant, then a, b ..., then more primes. */
	@Override
	public int compareTo(final LocantLabel other) {
		if (number != other.number) {
			return Integer.compare(number, other.number);
		}
		// String order, so the empty letter comes before "a", and "a" before "b".
		final int letters = letter.compareTo(other.letter);
		return letters != 0 ? letters : Integer.compare(primes, other.primes);
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof LocantLabel && compareTo((LocantLabel) other) == 0;
	}

	@Override
	public int hashCode() {
		// Labels that compare equal print the same, so equal labels get equal hashes. The setters
		// change the hash, so a label should not be changed while it is in a hashed set.
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return number + letter + "'".repeat(primes);
	}
}
