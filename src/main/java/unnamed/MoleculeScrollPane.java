package unnamed;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * A scroll pane for lists and grids of structures, scrolling by a thumbnail's step.
 */
public final class MoleculeScrollPane extends JScrollPane {
	public MoleculeScrollPane(final Component view) {
		super(view);
		// A fixed 16-pixel step, used even when the view suggests its own.
		getVerticalScrollBar().setUnitIncrement(16);
	}
}
