package unnamed;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The line at the bottom of the main window that shows the current hint.
 */
public final class StatusBar extends JLabel {
	public StatusBar() {
		// A single space, not empty text, keeps the label's height when there is no hint.
		super(" ");
		setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
	}

	public final void setStatus(final StatusMessage message) {
		// The empty hint shows as a space, for the same reason.
		setText(message.getText().isEmpty() ? " " : message.getText());
	}
}
