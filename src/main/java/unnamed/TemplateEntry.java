/*
 * Holds one template record's title and the body given to the reader. Non-XML bodies are stored
 * with the title prepended as their first line, and entries sort by title.
 */
package unnamed;

final class TemplateEntry implements Comparable {
	final String title;
	final String body;

	public TemplateEntry(final String title, final String body) {
		if (body.contains("<?xml")) {
			this.body = body;
		} else {
			this.body = title + "\n" + body;
		}
		this.title = title;
	}

	@Override
	public final int compareTo(final Object o) {
		if (o instanceof TemplateEntry) {
			return title.compareTo(((TemplateEntry) o).title);
		}
		throw new ClassCastException("A TemplateEntry object is expected.");
	}

	@Override
	public final String toString() {
		return title;
	}
}
