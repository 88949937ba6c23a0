/*
 * Stretches each child over the whole container; the preferred size is the largest child
 * preference, at least spacing each way, and the minimum is zero so the area may shrink.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Lays out the canvas area: its one component fills the container, which asks for at least the
 * spacing in each direction.
 */
public final class SpacingLayout implements LayoutManager {
	private int spacing;

	public SpacingLayout(final int spacing) {
		this.spacing = spacing;
	}

	public final void setSpacing(final int spacing) {
		this.spacing = spacing;
	}

	@Override
	public final Dimension preferredLayoutSize(final Container parent) {
		// With spacing 20 and a child preferring 50 by 10, the result is 50 by 20.
		final Dimension size = new Dimension(spacing, spacing);
		for (final Component c : parent.getComponents()) {
			size.width = Math.max(size.width, c.getPreferredSize().width);
			size.height = Math.max(size.height, c.getPreferredSize().height);
		}
		return size;
	}

	@Override
	public final Dimension minimumLayoutSize(final Container parent) {
		return new Dimension(0, 0);
	}

	@Override
	public final void layoutContainer(final Container parent) {
		for (final Component c : parent.getComponents()) {
			c.setBounds(0, 0, parent.getWidth(), parent.getHeight());
		}
	}

	/**
	 * Nothing is kept per component; layout reads the children from the container each time.
	 */
	@Override
	public final void addLayoutComponent(final String name, final Component c) {
	}

	@Override
	public final void removeLayoutComponent(final Component c) {
	}
}
