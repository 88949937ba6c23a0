package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Dictionary;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * A slider that shows a number setting and sets it while it moves, with words at its two ends
 * and, when asked, the value with its unit.
 */
public final class SettingSlider extends JPanel {
	private final ChoiceTopic setting;
	private final JSlider slider;
	private final JLabel valueLabel = new JLabel();
	private final boolean percent;
	private final ArrayList<ActionListener> listeners = new ArrayList<ActionListener>();
	private String unit = "";

	/**
	 * Labels, when given, replace the two end words as the slider's tick labels; snap keeps the
	 * value on the steps; percent shows the value as a percent of the range.
	 */
	public SettingSlider(final ChoiceTopic setting, final int min, final int max, final String low, final String high, final int step,
			final Dictionary labels, final boolean snap, final boolean percent) {
		super(new BorderLayout(4, 0));
		this.setting = setting;
		this.percent = percent;
		// Only the slider's start is clamped to min..max. The setting is unchanged until the knob
		// moves.
		slider = new JSlider(min, max, Math.max(min, Math.min(max, setting.value)));
		slider.setMinorTickSpacing(step);
		slider.setSnapToTicks(snap);
		if (labels != null) {
			slider.setLabelTable(labels);
			slider.setPaintLabels(true);
		} else {
			add(new JLabel(low), BorderLayout.WEST);
			add(new JLabel(high), BorderLayout.EAST);
		}
		add(slider, BorderLayout.CENTER);
		add(valueLabel, BorderLayout.SOUTH);
		valueLabel.setVisible(false);
		// Fires on every move, also while dragging, so the setting follows the knob live.
		slider.addChangeListener(event -> {
			setting.value = slider.getValue();
			showValue();
			for (final ActionListener listener : listeners) {
				listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "change"));
			}
		});
		// Fills the label and tooltip before any move.
		showValue();
	}

	public final void setUnit(final String unit) {
		this.unit = unit;
		showValue();
	}

	public final void setShowValue(final boolean show) {
		valueLabel.setVisible(show);
	}

	/** Runs a listener after each change of the setting. */
	public final void onChange(final ActionListener listener) {
		listeners.add(listener);
	}

	private void showValue() {
		final int value = setting.value;
		// Percent of the range uses the setting's value. Example: min 10, max 50, value 30 gives
		// round(100 * 20 / 40) = 50 %.
		valueLabel.setText(percent ? Math.round(100.0 * (value - slider.getMinimum()) / (slider.getMaximum() - slider.getMinimum())) + " %"
				: value + (unit.isEmpty() ? "" : " " + unit));
		// The tooltip repeats the label, so the value shows even while the label is hidden.
		slider.setToolTipText(valueLabel.getText());
	}
}
