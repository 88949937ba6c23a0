package unnamed;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * A row of controls, aligned as FlowLayout's alignment says (0 left).
 */
public final class ButtonPanel extends JPanel {
	public ButtonPanel(final int alignment) {
		// Two pixels of gap between the controls and around the row.
		super(new FlowLayout(alignment, 2, 2));
	}
}
