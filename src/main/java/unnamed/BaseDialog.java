package unnamed;


import java.awt.event.WindowEvent;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * A modal dialog over the main window whose content has a border layout; it sizes and centres
 * itself when shown.
 */
public class BaseDialog extends JDialog implements WindowHooks {
	public BaseDialog(final Frame owner, final String title) {
		// true makes the dialog modal.
		super(owner, title, true);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		addWindowListener(this);
	}

	@Override
	public void windowClosing(final WindowEvent e) {
		dispose();
	}

	public final JComponent getContent() {
		// The cast holds while the content pane is a JComponent, as JDialog's default one is.
		return (JComponent) getContentPane();
	}

	@Override
	public void setVisible(final boolean visible) {
		if (visible) {
			// Packing before centring makes the centring use the final size; hiding does neither.
			pack();
			setLocationRelativeTo(getOwner());
		}
		super.setVisible(visible);
	}
}
