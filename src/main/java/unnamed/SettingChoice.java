/*
 * Shows an int setting as two grouped radio buttons; the one equal to the current value starts
 * selected, and picking one stores its index.
 */
package unnamed;

import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Two options of a setting: the first sets it to 0, the second to 1.
 */
public final class SettingChoice extends JPanel {
	public SettingChoice(final ChoiceTopic setting, final String first, final String second) {
		super(new FlowLayout(FlowLayout.LEFT, 4, 0));
		final ButtonGroup group = new ButtonGroup();
		final String[] labels = { first, second };
		for (int i = 0; i < 2; i++) {
			// Copies i, since the lambda needs an effectively final value.
			final int value = i;
			final JRadioButton button = new JRadioButton(labels[i], setting.value == i);
			button.addActionListener(event -> setting.value = value);
			group.add(button);
			add(button);
		}
	}
}
