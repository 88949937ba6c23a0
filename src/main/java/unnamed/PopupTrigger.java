package unnamed;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Helpers for placing popups and dialogs.
 */
public final class PopupTrigger {
	private PopupTrigger() {
	}

	/** The mouse position relative to a component, or (-5, -5) when it can't be read. */
	public static Point getCursorPoint(final JComponent component) {
		final PointerInfo pointer = MouseInfo.getPointerInfo();
		if (pointer == null || !component.isShowing()) {
			return new Point(-5, -5);
		}
		final Point point = pointer.getLocation();
		SwingUtilities.convertPointFromScreen(point, component);
		return point;
	}
}
