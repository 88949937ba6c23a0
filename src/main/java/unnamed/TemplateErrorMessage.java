package unnamed;

/**
 * The message that a template could not be read.
 */
public final class TemplateErrorMessage extends MessageContent {
	public TemplateErrorMessage() {
		// Title and text are fixed; no detail of the failure is shown.
		super("Template Error", "The template could not be read.");
	}
}
