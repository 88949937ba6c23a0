package unnamed;

import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JFrame;

/**
 * The widgets of the main window and the ones on show.
 */
public final class Widgets {
	private final AppContext context;
	private final ArrayList<BasePanel> panels = new ArrayList<BasePanel>();
	private final ArrayList<BasePanel> visiblePanels = new ArrayList<BasePanel>();

	public Widgets(final AppContext context) {
		this.context = context;
	}

	public final ArrayList<BasePanel> getPanels() {
		return panels;
	}

	public final ArrayList<BasePanel> getVisiblePanels() {
		return visiblePanels;
	}

	/** Shows every widget (or hides them all) at its default place beside the main window. */
	public final void showDefaults(final boolean show) {
		// The visible list is rebuilt on every call, so hiding leaves it empty.
		visiblePanels.clear();
		for (final BasePanel panel : panels) {
			// Every panel is reset, whether it will be shown or hidden.
			panel.resetPanel();
			if (show) {
				visiblePanels.add(panel);
			} else {
				panel.setVisible(false);
			}
		}
		layoutPanels();
	}

	/** Shows the widgets at their default places, or hides them. */
	public final void setVisible(final boolean visible) {
		showDefaults(visible);
	}

	/** Stacks the widgets on show down the right side of the main window. */
	public final void layoutPanels() {
		final JFrame frame = context.getMainWindow().getFrame();
		// Stacking starts at the frame's top-right corner.
		final Point at = new Point(frame.getX() + frame.getWidth(), frame.getY());
		for (final BasePanel panel : visiblePanels) {
			panel.setLocation(at);
			// Panels are placed even while the frame is off screen, but shown only when it is on
			// screen.
			panel.setVisible(frame.isShowing());
			// Each panel goes below the last. Heights of 100 and 150 put them at y and y + 100.
			at.y += panel.getHeight();
		}
	}
}
