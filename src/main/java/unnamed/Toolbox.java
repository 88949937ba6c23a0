package unnamed;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicToolBarUI;

/**
 * The left toolbar of the Edit actions, which can float as a window of its own, and the toggle
 * that shows or hides the widgets.
 */
public final class Toolbox {
	private final LeftToolbar leftToolbar;
	private final WidgetToggle toggle;

	public Toolbox(final AppContext context, final Actions actions) {
		final JToolBar bar = new JToolBar("Edit", JToolBar.VERTICAL);
		for (final AppAction action : new AppAction[] { actions.getUndo(), actions.getRedo(), actions.getCut(), actions.getCopy(),
				actions.getPaste(), actions.getDelete() }) {
			// The buttons take no focus, so clicking one leaves the keyboard focus where it was.
			bar.add(action).setFocusable(false);
		}
		toggle = new WidgetToggle(context.getWidgets());
		// Reads isSelected after the click has flipped it, so the toggle's state decides whether
		// the widgets show.
		toggle.addActionListener(event -> context.getWidgets().showDefaults(toggle.isSelected()));
		bar.addSeparator();
		bar.add(toggle);
		leftToolbar = new LeftToolbar(bar);
	}

	public final LeftToolbar getLeftToolbar() {
		return leftToolbar;
	}

	public final WidgetToggle getToggle() {
		return toggle;
	}

	/** The toolbar at the left of the main window, docked or floating. */
	public static final class LeftToolbar {
		private final JToolBar bar;

		LeftToolbar(final JToolBar bar) {
			this.bar = bar;
		}

		public final JComponent getComponent() {
			return bar;
		}

		private BasicToolBarUI ui() {
			return (BasicToolBarUI) bar.getUI();
		}

		/** Floats the toolbar with its window's corner at a point of the screen. */
		public final void setPosition(final Point point) {
			// The floating location is set before floating starts. The window is then moved to the
			// point as well, whatever place it got.
			ui().setFloatingLocation(point.x, point.y);
			ui().setFloating(true, null);
			final Window window = SwingUtilities.windowForComponent(bar);
			if (window != null) {
				window.setLocation(point);
			}
		}

		/** Whether the toolbar floats on show. */
		public final boolean isShown() {
			// A docked toolbar counts as not shown, even when it is visible.
			return ui().isFloating() && bar.isShowing();
		}

		/** Docks the toolbar back into the main window, at its left. */
		public final void hide() {
			if (ui().isFloating()) {
				ui().setFloating(false, null);
			}
			// A toolbar with no parent is left alone. Otherwise it goes back to the west side,
			// vertical, and the parent is laid out again.
			if (bar.getParent() != null) {
				bar.setOrientation(JToolBar.VERTICAL);
				bar.getParent().add(bar, BorderLayout.WEST);
				bar.getParent().validate();
			}
		}
	}

	/** The toggle that expands the widgets beside the main window. */
	public static final class WidgetToggle extends JToggleButton {
		private final Widgets widgets;

		WidgetToggle(final Widgets widgets) {
			super("Widgets");
			this.widgets = widgets;
			// Takes no focus, like the toolbar's action buttons.
			setFocusable(false);
		}

		/** Runs the toggle's action as a click does. */
		public final void fire() {
			// Notifies the listeners without changing the selection, so the listener acts on the
			// toggle's current state.
			fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText()));
		}

		/** What the toggle expands: the widgets. */
		public final Widgets getComponent() {
			return widgets;
		}
	}
}
