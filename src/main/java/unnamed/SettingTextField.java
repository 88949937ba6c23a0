package unnamed;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text field that shows a text setting and sets it as it is typed.
 */
public final class SettingTextField extends JTextField {
	public SettingTextField(final StringTopic setting, final int columns) {
		super(setting.value, columns);
		// All three events write the whole text back, so every insert, removal or attribute change
		// updates the setting.
		getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(final DocumentEvent e) {
				setting.set(getText());
			}

			@Override
			public void removeUpdate(final DocumentEvent e) {
				setting.set(getText());
			}

			@Override
			public void changedUpdate(final DocumentEvent e) {
				setting.set(getText());
			}
		});
	}
}
