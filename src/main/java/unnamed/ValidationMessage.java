package unnamed;

/**
 * The message that the drawing is not a valid structure.
 */
public final class ValidationMessage extends MessageContent {
	public ValidationMessage() {
		// The title comes first, then the text. The text restates the two rules Validator checks.
		super("Invalid Structure", "The drawing must hold a structure of known elements.");
	}
}
