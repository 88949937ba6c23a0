package unnamed;

/**
 * The message that a template could not be read.
 */
public final class ErrorKind extends MessageContent {
	public ErrorKind() {
		super("Template Error", "The template could not be read.");
	}
}
