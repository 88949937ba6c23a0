/*
 * Shows a width field, a times sign, a height field and px in one row, and copies each field's
 * whole number into its setting as it is edited.
 */
package unnamed;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;

/**
 * A width and a height in pixels, each a number setting.
 */
public final class SizeField extends JPanel {
	private final IntegerField width = new IntegerField(5);
	private final IntegerField height = new IntegerField(5);

	public SizeField(final ChoiceTopic widthSetting, final ChoiceTopic heightSetting) {
		super(new FlowLayout(FlowLayout.LEFT, 4, 0));
		bind(width, widthSetting);
		bind(height, heightSetting);
		add(width);
		add(new JLabel("\u00d7"));
		add(height);
		add(new JLabel("px"));
	}

	private static void bind(final IntegerField field, final ChoiceTopic setting) {
		field.setRejectSign(true);
		field.setText(String.valueOf(setting.value));
		// The listener runs on each caret move, typing included; text that does not parse leaves
		// the setting at its last value.
		field.addCaretListener((CaretEvent event) -> {
			try {
				setting.value = field.getIntValue();
			} catch (final NumberFormatException e) {
				// keeps the last whole number
			}
		});
	}

	@Override
	public final void setEnabled(final boolean enabled) {
		// A panel's enabled state does not reach its children, so both fields are set too.
		super.setEnabled(enabled);
		width.setEnabled(enabled);
		height.setEnabled(enabled);
	}
}
