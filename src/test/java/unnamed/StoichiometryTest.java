/*
 * Builds a stoichiometry table for two molecules laid out from SMILES, ethanol and acetaldehyde,
 * using the menu action, and then checks its cells. Values are entered the way a user enters them.
 * A cell is selected by a point at its centre, the table's popup is shown, and the dialog that
 * opens is filled and confirmed by AbbreviationsTest.whileOpen. Results are read back as text with
 * text(row, column), and derived quantities are checked after each entry.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.vecmath.Point2f;

import org.junit.jupiter.api.Test;

class StoichiometryTest extends CanvasTest {
	/**
	 * The table item, taken as the document's first item once build() has clicked the menu action.
	 */
	SpreadsheetModel grid;

	void draw(String smiles, float dx) throws Exception {
		Molecule m = LayoutTest.laidOut(smiles);
		// dx keeps the two molecules 300 apart horizontally, and both are moved 100 down.
		m.translate(dx, 100);
		SwingUtilities.invokeAndWait(() -> {
			app.getDocument().getAtoms().addAll(m.getAtoms());
			app.getDocument().getBonds().addAll(m.getBonds());
			app.getDocument().restructure();
		});
	}

	/** Ethanol on the left, acetaldehyde on the right, and the table of the menu action. */
	void build() throws Exception {
		draw("CCO", 100);
		draw("CC=O", 400);
		SwingUtilities.invokeAndWait(() -> {
			// Only menu 3 is searched for the "Stoichiometry Table" item. If the item is not
			// there, nothing is clicked and get(0) below fails.
			JMenu view = app.getMainWindow().getFrame().getJMenuBar().getMenu(3);
			for (Component c : view.getMenuComponents()) {
				if (c instanceof JMenuItem && "Stoichiometry Table".equals(((JMenuItem) c).getText())) {
					((JMenuItem) c).doClick();
				}
			}
		});
		grid = (SpreadsheetModel) app.getDocument().getItems().get(0);
	}

	String text(int row, int column) {
		RichTextCell cell = grid.getCell(row, column);
		// An empty cell reads as "". Otherwise the first content is used: a nested RichTextCell
		// gives its text, and anything else gives toString().
		return cell.getContents().isEmpty() ? "" : cell.getContents().get(0) instanceof RichTextCell
				? ((RichTextCell) cell.getContents().get(0)).getText() : cell.getContents().get(0).toString();
	}

	/** Points at a cell, opens the table's edit popup and answers it with a number and a unit. */
	void enter(int row, int column, String number, String unit) throws Exception {
		// This aims at the cell's centre. For row 4, column 1 the point is start.x + 1.5 widths
		// and start.y + 4.5 heights, the same point later passed to findCellAt.
		SwingUtilities.invokeAndWait(() -> grid.setSelectedCell(grid.getStart().x + (column + 0.5f) * grid.getCellWidth(),
				grid.getStart().y + (row + 0.5f) * grid.getCellHeight()));
		// The dialog is matched by the row's label, taken from column 0 for reactant columns
		// (below 3) and from column 3 for product columns.
		AbbreviationsTest.whileOpen(text(row, column < 3 ? 0 : 3), d -> {
			// The dialog's message is a container holding the number field first and the unit
			// combo box second.
			Container fields = (Container) ((JOptionPane) d.getContentPane().getComponent(0)).getMessage();
			((JTextField) fields.getComponent(0)).setText(number);
			((JComboBox) fields.getComponent(1)).setSelectedItem(unit);
			((JOptionPane) d.getContentPane().getComponent(0)).setValue(JOptionPane.OK_OPTION);
		}, () -> new TablePopup(app, grid.getTable()).show());
	}

	@Test
	void tableListsTheReactionWithFormulasAndMasses() throws Exception {
		build();
		assertEquals(12, grid.getRowCount());
		assertEquals(5, grid.getColumnCount());
		assertEquals("Reactants", text(0, 0));
		assertEquals("Products", text(0, 3));
		assertEquals("Measured Mass", text(4, 0));
		// Formulas sit in column 1 for the reactant and column 4 for the product, under the
		// headers in columns 0 and 3.
		assertEquals("C2H6O", text(1, 1));
		assertEquals("C2H4O", text(1, 4));
		assertEquals("46.07amu", text(2, 1));
		assertEquals(2, grid.getCell(0, 0).getRowSpan());
		assertTrue(grid.getCell(0, 1).isCovered());
	}

	@Test
	void enteredValuesAreKeptInTheirUnitAndTheRestDerived() throws Exception {
		build();
		// 4607 mg of ethanol is 4.607 g / 46.07 = 0.1 mol. The product's 0.1 mol × 44.05 g/mol
		// gives 4.405 g, shown rounded as 4.41g.
		enter(4, 1, "4607", "mg");
		assertEquals("4607mg", text(4, 1));
		assertEquals("0.1mol", text(10, 1));
		assertEquals("4.41g", text(9, 4));
		StoichiometryTable table = grid.getStoichiometry();
		Point at = table.findCellAt(new Point2f(grid.getStart().x + 1.5f * grid.getCellWidth(), grid.getStart().y + 4.5f * grid.getCellHeight()));
		assertEquals(new Point(4, 1), at);
		SelectionInfo info = table.getSelection(grid.getCell(4, 1));
		assertEquals(QuantityType.MEASURED_MASS, info.type);
		assertEquals("4607", info.number);
		assertEquals("mg", info.unit);
		// a product's purity from its measured mass and % yield
		enter(4, 4, "4.405", "g");
		enter(11, 4, "50", "%");
		assertEquals("50%", text(5, 4));
		// An empty number clears the entered mass, and with it the moles derived from it.
		enter(4, 1, "", "g");
		assertEquals("", text(4, 1));
		assertEquals("", text(10, 1));
	}

	@Test
	void aNumberThatCantBeReadIsRefused() throws Exception {
		build();
		// Text that is not a number leaves the cell empty, and a valid entry afterwards still
		// derives the moles.
		enter(4, 1, "abc", "mg");
		assertEquals("", text(4, 1));
		enter(4, 1, "4607", "mg");
		assertEquals("0.1mol", text(10, 1));
	}

	@Test
	void outOfRangeValuesAreHighlighted() throws Exception {
		build();
		// 150% is out of range and drawn in the warning colour; a later 90% goes back to black.
		enter(5, 1, "150", "%");
		TextRun run = ((RichTextCell) grid.getCell(5, 1).getContents().get(0)).getBuilder().getRuns().get(0);
		assertEquals(EditorOptions.WARNING.value, run.getColor());
		enter(5, 1, "90", "%");
		run = ((RichTextCell) grid.getCell(5, 1).getContents().get(0)).getBuilder().getRuns().get(0);
		assertEquals(java.awt.Color.BLACK, run.getColor());
		// A point above and to the left of the table's start lies in no cell, so the lookup gives
		// null.
		assertNull(grid.getStoichiometry().findCellAt(new Point2f(grid.getStart().x - 10, grid.getStart().y - 10)));
	}
}
