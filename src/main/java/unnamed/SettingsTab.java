package unnamed;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A page of the Preferences dialog: headings, and rows of a label and the control of a setting.
 * Input/output rows carry a tag of the direction they apply to.
 */
public abstract class SettingsTab extends JPanel {
	private static final String[] DIRECTIONS = { "Input", "Output", "Input/Output" };
	private final String title;
	/**
	 * Next free grid row. Every add method advances it, so items stack in call order.
	 */
	private int row;

	protected SettingsTab(final String title, final String id) {
		super(new GridBagLayout());
		this.title = title;
		setName(id);
	}

	public final String getTitle() {
		return title;
	}

	/** Takes the page's settings into use. */
	public abstract void apply();

	/** Undoes what the page's settings changed. */
	public abstract void reset();

	/**
	 * Cells on the current row are left-aligned, with 2 px above and below and 6 px on either
	 * side.
	 */
	private GridBagConstraints cell(final int column, final int width) {
		final GridBagConstraints c = new GridBagConstraints();
		c.gridx = column;
		c.gridy = row;
		c.gridwidth = width;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(2, 6, 2, 6);
		return c;
	}

	private void addText(final String html, final int style, final float size, final int top) {
		// The fixed body width makes the HTML text wrap at 420 px instead of widening the dialog.
		final JLabel label = new JLabel("<html><body style='width:420px'>" + html + "</body></html>");
		label.setFont(label.getFont().deriveFont(style, size));
		// Text spans all three columns.
		final GridBagConstraints c = cell(0, 3);
		// Only the gap above differs by kind: heading 12, subheading 6, explanation 4, description
		// 0.
		c.insets.top = top;
		add(label, c);
		row++;
	}

	public final void addHeading(final String text) {
		addText(text, Font.BOLD, 14f, 12);
	}

	public final void addSubheading(final String text) {
		addText(text, Font.ITALIC, 12f, 6);
	}

	/** A note under the option before it. */
	public final void addDescription(final String html) {
		addText(html, Font.PLAIN, 11f, 0);
	}

	/** A paragraph that explains a group of options. */
	public final void addExplanation(final String html) {
		addText(html, Font.PLAIN, 12f, 4);
	}

	/** The header of the direction column of input/output rows. */
	public final void addColumnHeaders() {
		// Column 2, the controls, gets no header.
		add(new JLabel("<html><b>Applies to</b></html>"), cell(0, 1));
		add(new JLabel("<html><b>Option</b></html>"), cell(1, 1));
		row++;
	}

	public final void addOption(final String label, final JComponent control) {
		// Label in column 1 and control in column 2. Column 0 stays empty except on input/output
		// rows.
		add(new JLabel(label), cell(1, 1));
		add(control, cell(2, 1));
		row++;
	}

	/** An option that applies to reading (0), writing (1) or both (2). */
	public final void addIoOption(final int direction, final String label, final JComponent control) {
		// Direction must be 0, 1 or 2; anything else throws ArrayIndexOutOfBoundsException.
		add(new JLabel(DIRECTIONS[direction]), cell(0, 1));
		addOption(label, control);
	}
}
