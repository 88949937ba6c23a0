package unnamed;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * Toggle buttons for the values of a choice: a click stores its value in the topic as it selects
 * the button, before the listeners hear of the click.
 */
public final class ViewToggle {
	private final JToggleButton[] buttons;

	/** The owner greys the buttons' icons while disabled; none here. */
	public ViewToggle(final Owner owner, final ChoiceTopic topic, final int[] values, final ImageIcon[] icons) {
		// The icons array must be at least as long as the values array.
		buttons = new JToggleButton[values.length];
		final ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < values.length; i++) {
			final int value = values[i];
			// The button whose value equals the topic's value starts selected. If none matches,
			// none is selected.
			buttons[i] = new JToggleButton(icons[i], topic.value == value);
			// Only the button that becomes selected writes its value. A deselection keeps the
			// topic's value as it is.
			buttons[i].addItemListener(e -> topic.value = e.getStateChange() == ItemEvent.SELECTED ? value : topic.value);
			group.add(buttons[i]);
		}
	}

	public void addListener(final ActionListener listener) {
		for (final JToggleButton button : buttons) {
			button.addActionListener(listener);
		}
	}

	public JToggleButton[] getButtons() {
		return buttons;
	}
}
