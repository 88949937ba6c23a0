/*
 * On a popup-trigger mouse release over the properties tree, stores the text of the nearest row in
 * the owner's selectedText and shows the Copy menu at the click point. The Copy listener reads
 * that text later.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.tree.TreePath;

final class TreeMouseListener implements MouseListener {
	private PropertiesPanel owner;

	TreeMouseListener(final PropertiesPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(final MouseEvent mouseEvent) {
	}

	@Override
	public final void mouseReleased(final MouseEvent e) {
		if (PopupTrigger.matches(e)) {
			// Using the closest path means a click below the last row still picks the nearest row.
			final TreePath path = owner.tree.getClosestPathForLocation(
			    e.getX(), e.getY());
			final Object o = path.getLastPathComponent();

			// Plain String path components and NodeTreeModel nodes supply text. Any other
			// component leaves selectedText as the earlier popup set it.
			if (o instanceof String) {
				owner.selectedText = ((String) o);
			} else {
				if (o instanceof NodeTreeModel) {
					owner.selectedText = ((NodeTreeModel) o)
					    .getText();
				}
			}

			owner.contextMenu.show(owner.tree, e.getX(), e.getY());
		}
	}

	@Override
	public final void mouseEntered(final MouseEvent mouseEvent) {
	}

	@Override
	public final void mouseExited(final MouseEvent mouseEvent) {
	}

	@Override
	public final void mousePressed(final MouseEvent mouseEvent) {
	}
}
