/*
 * Paints the owner's HTML details pane into this panel, first resizing the pane to the panel's
 * current size.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.JPanel;

final class DetailsPanel extends JPanel {
	private PropertiesPanel owner;

	DetailsPanel(final PropertiesPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected final void paintComponent(final Graphics g) {
		owner.detailsPane.setSize(this.getSize());
		owner.detailsPane.paint(g);
	}
}
