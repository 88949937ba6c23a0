package unnamed;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * A modal message over the main window: a notice, a yes/no question or a request for a text.
 * Showing it waits for the answer.
 */
public final class ErrorDialog {
	private final MessageLevel level;
	private final MessageContent message;
	private final JFrame parent;
	/**
	 * Stays CANCEL until showDialog runs, and whenever the dialog closes without a yes, no or OK
	 * answer.
	 */
	private DialogResult result = DialogResult.CANCEL;
	private String input;

	/** The last argument is the message's help topic; none is given. */
	public ErrorDialog(final MessageLevel level, final MessageContent message, final JFrame parent, final Object topic) {
		this.level = level;
		this.message = message;
		this.parent = parent;
	}

	public void showDialog() {
		// ERROR and WARNING keep their own icons; every other level shows the question icon. Only
		// the two question levels get Yes/No or OK/Cancel buttons; the rest show a single OK.
		final JOptionPane pane = new JOptionPane(message.text,
				level == MessageLevel.ERROR ? JOptionPane.ERROR_MESSAGE
						: level == MessageLevel.WARNING ? JOptionPane.WARNING_MESSAGE : JOptionPane.QUESTION_MESSAGE,
				level == MessageLevel.QUESTION_YES_NO ? JOptionPane.YES_NO_OPTION
						: level == MessageLevel.QUESTION_STRING_INPUT ? JOptionPane.OK_CANCEL_OPTION : JOptionPane.DEFAULT_OPTION);
		pane.setWantsInput(level == MessageLevel.QUESTION_STRING_INPUT);
		final JDialog dialog = pane.createDialog(parent, message.title);
		// The dialog is modal, so this waits until it closes; dispose then frees it.
		dialog.setVisible(true);
		dialog.dispose();
		final Object value = pane.getValue();
		// OK has the same value as Yes, so an accepted input reads as YES. Closing the window
		// yields no button value and so CANCEL.
		result = Integer.valueOf(JOptionPane.YES_OPTION).equals(value) ? DialogResult.YES
				: Integer.valueOf(JOptionPane.NO_OPTION).equals(value) ? DialogResult.NO : DialogResult.CANCEL;
		final Object typed = pane.getInputValue();
		// The text is kept only when the answer was OK.
		input = result == DialogResult.YES && typed instanceof String ? (String) typed : null;
	}

	public DialogResult getResult() {
		return result;
	}

	/** The text typed, or null when cancelled. */
	public String getInput() {
		return input;
	}
}
