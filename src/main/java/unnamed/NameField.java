package unnamed;

import javax.swing.JTextField;

/**
 * The field for a template's name.
 */
public final class NameField extends JTextField {
	public NameField() {
		// 20 columns sets the preferred width only; it does not limit the text's length.
		super(20);
	}
}
