package unnamed;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The edit popup of a table: all its cell texts in a grid.
 */
public final class TableEdit {
	private final AppContext context;
	private final ArrayList<ArrayList<RichTextCell>> table;

	public TableEdit(final AppContext context, final ArrayList<ArrayList<RichTextCell>> table) {
		this.context = context;
		this.table = table;
	}

	public final void show() {
		final int rows = table.size();
		final int columns = table.get(0).size();
		final String[][] old = new String[rows][columns];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				old[r][c] = table.get(r).get(c).getText();
			}
		}
		final JTable grid = new JTable(rows, columns);
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				grid.setValueAt(old[r][c], r, c);
			}
		}
		if (JOptionPane.showConfirmDialog(context.getMainWindow().getFrame(), new JScrollPane(grid), "Table",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			if (grid.isEditing()) {
				grid.getCellEditor().stopCellEditing();
			}
			EditAction.record(context, "Changed a table", () -> fill(r -> c -> String.valueOf(grid.getValueAt(r, c))),
					() -> fill(r -> c -> old[r][c]));
		}
	}

	private void fill(final java.util.function.IntFunction<java.util.function.IntFunction<String>> text) {
		for (int r = 0; r < table.size(); r++) {
			for (int c = 0; c < table.get(r).size(); c++) {
				table.get(r).get(c).setText(text.apply(r).apply(c));
			}
		}
	}
}
