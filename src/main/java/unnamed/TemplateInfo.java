package unnamed;

/**
 * The metadata of one record that a reader read: its title.
 */
public final class TemplateInfo {
	/**
	 * The title of the record as read.
	 */
	public final String name;

	public TemplateInfo(final String name) {
		this.name = name;
	}
}
