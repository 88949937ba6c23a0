package unnamed;

/**
 * One template entry; ordering and display both use the title only.
 */
final class Split implements Comparable {
	final String title;
	final String body;

	/**
	 * Unless the body holds "<?xml", the title is prepended as its first line, so the stored body
	 * always starts with the title.
	 */
	public Split(final String title, final String body) {
		if (body.contains("<?xml")) {
			this.body = body;
		} else {
			this.body = title + "\n" + body;
		}
		this.title = title;
	}

	@Override
	public final int compareTo(final Object o) {
		if (o instanceof Split) {
			return title.compareTo(((Split) o).title);
		}
		throw new ClassCastException("A Split object is expected.");
	}

	@Override
	public final String toString() {
		return title;
	}
}
