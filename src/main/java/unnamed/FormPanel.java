package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A form: rows of a label and a field, and notes that span both columns.
 */
public final class FormPanel extends JPanel {
	private int rows;

	public FormPanel() {
		super(new GridBagLayout());
	}

	public final void addRow(final Component label, final Component field) {
		final GridBagConstraints c = new GridBagConstraints();
		// Rows and notes share one counter, so they appear in the order they are added.
		c.gridy = rows++;
		c.insets = new Insets(3, 3, 3, 8);
		c.anchor = GridBagConstraints.WEST;
		add(label, c);
		c.gridx = 1;
		// Only the field column stretches; labels keep their width, aligned left.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		add(field, c);
	}

	/** A note in HTML under the rows, wrapped to the form's width. */
	public final void addDescription(final String html) {
		final GridBagConstraints c = new GridBagConstraints();
		c.gridy = rows++;
		c.gridwidth = 2;
		c.insets = new Insets(8, 3, 3, 3);
		c.fill = GridBagConstraints.HORIZONTAL;
		// A fixed body width makes the label wrap. The text goes in as markup, so '<' and '&' in
		// it act as HTML.
		add(new JLabel("<html><body style='width:300px'>" + html + "</body></html>"), c);
	}
}
