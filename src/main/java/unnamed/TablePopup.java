package unnamed;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The edit popup of a table: all its cell texts in a grid.
 */
public final class TablePopup {
	private final AppContext context;
	private final ArrayList<ArrayList<RichTextCell>> table;

	public TablePopup(final AppContext context, final ArrayList<ArrayList<RichTextCell>> table) {
		this.context = context;
		this.table = table;
	}

	public final void show() {
		// The table must have at least one row with one cell. The first cell's table decides
		// whether this is a stoichiometry edit.
		final SpreadsheetModel model = table.get(0).get(0).getTable();
		if (model.getStoichiometry() != null) {
			editQuantity(model);
			return;
		}
		final int rows = table.size();
		final int columns = table.get(0).size();
		// Snapshot of the texts before editing, used by undo.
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
			// A cell still being typed in has not reached the JTable model. Stopping the editor
			// first keeps its text from being lost.
			if (grid.isEditing()) {
				grid.getCellEditor().stopCellEditing();
			}
			// The redo step reads the grid and the undo step restores the snapshot. Both run
			// through fill over the live rows.
			EditAction.record(context, "Changed a table", () -> fill(r -> c -> String.valueOf(grid.getValueAt(r, c))),
					() -> fill(r -> c -> old[r][c]));
		}
	}

	/**
	 * Edits the quantity of the cell last pointed at in a stoichiometry table (a cell the table
	 * finds at its place): its number and the unit it is given in; an empty number clears the cell.
	 * The table then works out the rest.
	 */
	private void editQuantity(final SpreadsheetModel grid) {
		final StoichiometryTable stoichiometry = grid.getStoichiometry();
		final java.awt.Point at = grid.getSelectedCell();
		final ViewTransform view = grid.getViewTransform();
		// The probe point is the centre of the selected cell: Point.x is the row and Point.y the
		// column. For example, offset 10, column 2, width 40 gives x = 10 + 2.5 × 40 = 110.
		if (stoichiometry.findCellAt(new javax.vecmath.Point2f(view.offsetX + (at.y + 0.5f) * grid.getCellWidth(),
				view.offsetY + (at.x + 0.5f) * grid.getCellHeight())) == null) {
			return;
		}
		final SelectionInfo info = stoichiometry.getSelection(grid.getCell(at.x, at.y));
		// A calculated value is shown as an empty field, so only a given number is offered for
		// editing.
		final javax.swing.JTextField number = new javax.swing.JTextField(info.isCalculated || info.number == null ? "" : info.number, 8);
		final javax.swing.JComboBox<String> unit = new javax.swing.JComboBox<String>();
		for (final Object u : info.type.getKind()) {
			unit.addItem(u.toString());
		}
		unit.setSelectedItem(info.unit);
		final javax.swing.JPanel fields = new javax.swing.JPanel();
		fields.add(number);
		fields.add(unit);
		if (JOptionPane.showConfirmDialog(context.getMainWindow().getFrame(), fields, info.type.getLabel(),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
			setQuantity(stoichiometry, info, number.getText().trim(), (String) unit.getSelectedItem());
		}
		// Runs whether the dialog was confirmed or cancelled.
		WindowRegistry.dialogClosed();
	}

	/**
	 * Gives a quantity of a stoichiometry table a number in a unit, or clears it; recalculates. A
	 * number that can't be read is refused, and nothing changes.
	 */
	static void setQuantity(final StoichiometryTable stoichiometry, final SelectionInfo info, final String number,
			final String unit) {
		// An empty number clears the cell. Otherwise the number must look like "12", "1.", ".5" or
		// "-3e4"; text such as "1,5" or "." is refused before anything changes.
		if (number.isEmpty()) {
			stoichiometry.clearCell(info.index, info.isReactant, info.type);
		} else if (!number.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) {
			return;
		} else {
			stoichiometry.setCell(info.index, info.isReactant, info.type, number, true);
			stoichiometry.storeValue(info.index, info.isReactant, info.type, unit, true);
		}
		stoichiometry.recalculate();
	}

	private void fill(final java.util.function.IntFunction<java.util.function.IntFunction<String>> text) {
		for (int r = 0; r < table.size(); r++) {
			for (int c = 0; c < table.get(r).size(); c++) {
				table.get(r).get(c).setText(text.apply(r).apply(c));
			}
		}
	}
}
