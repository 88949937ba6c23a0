package unnamed;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Builders of the parts dialogs share: the border, labels, the button row and the close button.
 */
public final class UiFactory {
	/**
	 * A ten-pixel empty margin on every side.
	 */
	public static final Border DIALOG_BORDER = new EmptyBorder(10, 10, 10, 10);

	private UiFactory() {
	}

	/** A label; the style "h4" makes it bold. */
	public static JLabel createLabel(final String text, final String style) {
		final JLabel label = new JLabel(text);
		// Any other style, null included, keeps the default font.
		if ("h4".equals(style)) {
			label.setFont(label.getFont().deriveFont(Font.BOLD));
		}
		return label;
	}

	/** A row of buttons at the right; the layout is a right-aligned flow when none is given. */
	public static JPanel createButtonPanel(final Component[] buttons, final java.awt.LayoutManager layout) {
		final JPanel panel = new JPanel(layout != null ? layout : new FlowLayout(FlowLayout.RIGHT));
		for (final Component button : buttons) {
			panel.add(button);
		}
		return panel;
	}

	/** A Close button that runs an action, if one is given, and disposes the window. */
	public static JButton createCloseButton(final Window window, final ActionListener action, final boolean makeDefault) {
		final JButton button = new JButton("Close");
		// The action runs before dispose, while the window is still open.
		button.addActionListener(event -> {
			if (action != null) {
				action.actionPerformed(event);
			}
			window.dispose();
		});
		if (makeDefault) {
			// Deferred because the button has no root pane until the caller adds it to a window.
			SwingUtilities.invokeLater(() -> SwingUtilities.getRootPane(button).setDefaultButton(button));
		}
		return button;
	}
}
