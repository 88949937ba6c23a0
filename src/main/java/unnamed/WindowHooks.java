package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * A window's listener on itself: every event does nothing unless the window overrides it.
 */
public interface WindowHooks extends WindowListener {
	/**
	 * Every event defaults to a no-op, so an implementer overrides only the events it needs.
	 */
	@Override
	default void windowOpened(final WindowEvent e) {
	}

	@Override
	default void windowClosing(final WindowEvent e) {
	}

	@Override
	default void windowClosed(final WindowEvent e) {
	}

	@Override
	default void windowIconified(final WindowEvent e) {
	}

	@Override
	default void windowDeiconified(final WindowEvent e) {
	}

	@Override
	default void windowActivated(final WindowEvent e) {
	}

	@Override
	default void windowDeactivated(final WindowEvent e) {
	}
}
