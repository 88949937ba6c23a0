/*
 * Builds a dialog with one check box per chemical format, ticked where the mode already excludes
 * that format. Accept walks the boxes in the order of ChemicalFormat.values(). It joins the names
 * of the ticked formats with commas, stores them in the mode's excludes topic, which isExcluded
 * reads back, and then disposes of the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Chooses the chemical formats a kind of file chooser leaves out of its list.
 */
public final class ExcludedFormatsDialog {
	private ExcludedFormatsDialog() {
	}

	/** Shows the formats with the excluded ones ticked; Accept stores the ticked ones. */
	public static BaseDialog open(final FileMode mode, final AppContext context) {
		final BaseDialog dialog = new BaseDialog(context.getMainWindow().getFrame(), "Excluded Formats");
		final JPanel boxes = new JPanel(new GridLayout(0, 2, 4, 2));
		boxes.setBorder(UiFactory.DIALOG_BORDER);
		final ArrayList<JCheckBox> ticks = new ArrayList<JCheckBox>();
		for (final ChemicalFormat format : ChemicalFormat.values()) {
			final JCheckBox tick = new JCheckBox(format.getDisplayName(), mode.isExcluded(format));
			ticks.add(tick);
			boxes.add(tick);
		}
		final JButton accept = new JButton("Accept");
		accept.addActionListener(event -> {
			final ArrayList<String> names = new ArrayList<String>();
			for (int i = 0; i < ticks.size(); i++) {
				if (ticks.get(i).isSelected()) {
					// Box i was made for values()[i] in the same loop order, so the index finds
					// its format.
					names.add(ChemicalFormat.values()[i].name());
				}
			}
			mode.getExcludes().set(String.join(",", names));
			dialog.dispose();
		});
		dialog.add(boxes, BorderLayout.CENTER);
		dialog.add(UiFactory.createButtonPanel(new Component[] { PopupTrigger.createCancelButton(dialog, null, false), accept }, null),
				BorderLayout.SOUTH);
		// Pressing Enter triggers Accept.
		dialog.getRootPane().setDefaultButton(accept);
		dialog.setVisible(true);
		return dialog;
	}
}
