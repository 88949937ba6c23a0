package unnamed;

/**
 * A question's title and text.
 */
public final class DialogMessage extends MessageContent {
	public DialogMessage(final String title, final String text) {
		// Adds nothing to MessageContent but its type.
		super(title, text);
	}
}
