package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSeparator;

/**
 * The template groups, with the item "SEPARATOR" drawn as a line between built-in and user groups;
 * the line cannot be chosen.
 */
public final class TemplateComboBox extends JComboBox {
	public TemplateComboBox() {
		setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(final JList list, final Object value, final int index,
					final boolean selected, final boolean focus) {
				// The "SEPARATOR" item is drawn as a line instead of as text.
				return "SEPARATOR".equals(value) ? new JSeparator()
						: super.getListCellRendererComponent(list, value, index, selected, focus);
			}
		});
	}

	@Override
	public void setSelectedItem(final Object item) {
		// Choosing the separator by mouse or key is ignored, and the current group stays selected.
		if (!"SEPARATOR".equals(item)) {
			super.setSelectedItem(item);
		}
	}
}
