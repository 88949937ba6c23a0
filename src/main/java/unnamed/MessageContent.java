package unnamed;

/**
 * The title and text of a message to the user.
 */
public class MessageContent {
	/**
	 * Both fields are fixed at construction and read directly, with no getters.
	 */
	final String title;
	final String text;

	public MessageContent(final String title, final String text) {
		this.title = title;
		this.text = text;
	}
}
