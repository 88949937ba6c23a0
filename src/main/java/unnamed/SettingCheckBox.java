package unnamed;

import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;

/**
 * A check box that shows an on/off setting and sets it when clicked, before its change listeners
 * run.
 */
public final class SettingCheckBox extends JCheckBox {
	/**
	 * Run in the order they were added.
	 */
	private final ArrayList<ActionListener> listeners = new ArrayList<ActionListener>();

	public SettingCheckBox(final RuleTopic setting, final String label) {
		super(label, setting.value);
		addActionListener(event -> {
			// The setting is written before the listeners run, so they read the new value.
			setting.value = isSelected();
			for (final ActionListener listener : listeners) {
				listener.actionPerformed(event);
			}
		});
	}

	/** Runs a listener after each change of the setting. */
	public final void onChange(final ActionListener listener) {
		listeners.add(listener);
	}
}
