/*
 * Two labelled spinners in a two-by-two grid ask for a table's column and row counts. The getters
 * read the spinners' current values.
 */
package unnamed;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

/**
 * Asks for a table's size: its width in columns and its height in rows.
 */
public final class DimensionPanel extends JComponent {
	private final JSpinner columns;
	private final JSpinner rows;

	public DimensionPanel(final int width, final int height) {
		setLayout(new GridLayout(2, 2, 6, 6));
		setBorder(new EmptyBorder(10, 10, 10, 10));
		// Each spinner runs from 1 to 50 in steps of 1. A starting width or height outside that
		// range makes the model constructor throw.
		columns = new JSpinner(new SpinnerNumberModel(width, 1, 50, 1));
		rows = new JSpinner(new SpinnerNumberModel(height, 1, 50, 1));
		add(new JLabel("Columns:"));
		add(columns);
		add(new JLabel("Rows:"));
		add(rows);
	}

	public final int getTableWidth() {
		return (Integer) columns.getValue();
	}

	public final int getTableHeight() {
		return (Integer) rows.getValue();
	}
}
