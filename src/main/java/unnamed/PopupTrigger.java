package unnamed;

import javax.swing.JTextArea;

import javax.swing.JScrollPane;

import javax.swing.JOptionPane;

import javax.swing.JFrame;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Window;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Helpers for placing popups and dialogs.
 */
public final class PopupTrigger {
	private PopupTrigger() {
	}

	/** Whether a mouse event opens a context menu: the platform's trigger, or the right button. */
	public static boolean matches(final java.awt.event.MouseEvent e) {
		// Some platforms report the popup trigger on press and others on release; the right-button
		// check catches both.
		return e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e);
	}

	/** The mouse position relative to a component, or (-5, -5) when it can't be read. */
	public static Point getCursorPoint(final JComponent component) {
		final PointerInfo pointer = MouseInfo.getPointerInfo();
		// getPointerInfo can give null, and converting the point needs the component on screen.
		if (pointer == null || !component.isShowing()) {
			// This point lies off the component's top-left corner.
			return new Point(-5, -5);
		}
		final Point point = pointer.getLocation();
		// Converts the point in place into the component's coordinates.
		SwingUtilities.convertPointFromScreen(point, component);
		return point;
	}

	/**
	 * Places a window on the default screen: a negative coordinate centres it along that axis.
	 */
	public static void place(final Window window, final int x, final int y) {
		// Coordinates are offsets from the origin of the window's own screen. For example, a
		// 1920-wide screen at x 0 and a 400-wide window centre at x 760.
		final java.awt.Rectangle screen = window.getGraphicsConfiguration().getBounds();
		window.setLocation(x < 0 ? screen.x + (screen.width - window.getWidth()) / 2 : screen.x + x,
				y < 0 ? screen.y + (screen.height - window.getHeight()) / 2 : screen.y + y);
	}

	/** The margin round a dialog's content. */
	public static final javax.swing.border.Border border = javax.swing.BorderFactory.createEmptyBorder(8, 8, 8, 8);

	/** Shows a text in a dialog, to read or, when editable, to change and copy. */
	public static void showText(final String title, final String text, final JFrame frame, final boolean editable) {
		final JTextArea area = new JTextArea(text, 20, 60);
		area.setEditable(editable);
		// The dialog blocks until it is closed. Edits are not handed back, so they survive only by
		// being copied out.
		JOptionPane.showMessageDialog(frame, new JScrollPane(area), title, JOptionPane.PLAIN_MESSAGE);
	}

	/** A Cancel button: UiFactory's close button under that name. */
	public static JButton createCancelButton(final Window window, final ActionListener action, final boolean makeDefault) {
		final JButton button = UiFactory.createCloseButton(window, action, makeDefault);
		// Only the label changes; the window, action and default flag stay those of the close
		// button.
		button.setText("Cancel");
		return button;
	}
}
