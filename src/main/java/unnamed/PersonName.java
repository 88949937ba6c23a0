/*
 * Holds a given, optional middle and family name, and prints them family name first, then an
 * initial for each non-empty given or middle name.
 */
package unnamed;

/**
 * A person's name as a citation lists it: family name, then initials.
 */
public final class PersonName {
	private final String given;
	private final String middle;
	private final String family;

	public PersonName(final String given, final String family) {
		this(given, null, family);
	}

	public PersonName(final String given, final String middle, final String family) {
		this.given = given;
		this.middle = middle;
		this.family = family;
	}

	/** "Family, G. M." */
	@Override
	public String toString() {
		final StringBuilder text = new StringBuilder(family);
		String separator = ", ";
		for (final String name : new String[] { given, middle }) {
			if (name != null && !name.isEmpty()) {
				text.append(separator).append(name.charAt(0)).append('.');
				// A comma goes only before the first initial; given "Ann", middle "Lee", family
				// "Ray" prints "Ray, A. L.".
				separator = " ";
			}
		}
		return text.toString();
	}
}
