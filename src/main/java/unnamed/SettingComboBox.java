package unnamed;

import javax.swing.JComboBox;

/**
 * A list of labelled choices that shows a number setting and sets it to the value paired with the
 * chosen label.
 */
public final class SettingComboBox extends JComboBox<String> {
	public SettingComboBox(final ChoiceTopic setting, final int[] values, final String[] labels) {
		super(labels);
		// Values pair with labels by index. With no match, the first label shows but the setting
		// is untouched.
		for (int i = 0; i < values.length; i++) {
			if (values[i] == setting.value) {
				setSelectedIndex(i);
			}
		}
		addActionListener(event -> setting.value = values[getSelectedIndex()]);
	}
}
