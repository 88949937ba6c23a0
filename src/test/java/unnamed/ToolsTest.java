/*
 * Drives canvas tools through synthetic mouse and key events and through Swing actions. The text
 * tool edits atom labels and table cells through a JTextField placed on the canvas. The item tool
 * makes a table from a size dialog, the image tool moves an interaction position with the pointer,
 * and the Scale Bond dialog rescales a bond in centimetres or percent. Several tests also check
 * that undo restores the earlier state. click, use, editorField and find wrap the event sequences
 * and component searches the tests repeat.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The text, image and table tools, the symbol toolbar and the Scale Bond dialog. */
class ToolsTest extends CanvasTest {
	/**
	 * The move is sent before the press, as a real pointer would send it.
	 */
	private void click(int x, int y) throws Exception {
		mouse(MouseEvent.MOUSE_MOVED, x, y);
		mouse(MouseEvent.MOUSE_PRESSED, x, y);
		mouse(MouseEvent.MOUSE_RELEASED, x, y);
	}

	private void use(BaseTool tool) throws Exception {
		SwingUtilities.invokeAndWait(() -> app.getTools().setActiveTool(tool));
	}

	private JTextField editorField() {
		// The label editor is looked for among the canvas's direct children only; the result is
		// null when no editor is open.
		for (Component c : canvas.getComponents()) {
			if (c instanceof JTextField) {
				return (JTextField) c;
			}
		}
		return null;
	}

	private static <T extends Component> T find(Container in, Class<T> type, String text) {
		for (Component c : in.getComponents()) {
			// A null text matches any component of the type; otherwise only a JButton with that
			// exact text matches. The search is depth-first.
			if (type.isInstance(c) && (text == null || c instanceof JButton && text.equals(((JButton) c).getText()))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	void textToolEditsAnAtomLabelAndAddsLabels() throws Exception {
		// Before any tool is chosen, this click puts an atom at 100,100, so the text tool then
		// opens on its label "C".
		click(100, 100);
		use(app.getTools().getTextTool());
		click(100, 100);
		JTextField field = editorField();
		assertNotNull(field);
		assertEquals("C", field.getText());
		SwingUtilities.invokeAndWait(() -> {
			field.setText("N");
			field.postActionEvent();
		});
		assertEquals("N", app.getDocument().getAtoms().get(0).getSymbol());
		assertFalse(app.getTextEditor().isOpen());
		// on empty canvas the text tool adds a label, and the symbol toolbar types into it
		click(300, 200);
		SwingUtilities.invokeAndWait(() -> {
			editorField().setText("T = 25 ");
			// The symbol toolbar button, found by its text, inserts ℃ into the open field, so the
			// label ends in U+2103.
			find(app.getMainWindow().getFrame(), JButton.class, UnicodeSymbol.DEGREE_CELSIUS.toString()).doClick();
			editorField().postActionEvent();
		});
		assertEquals("T = 25 \u2103", app.getDocument().getAtoms().get(app.getDocument().getAtoms().size() - 1).getSymbol());
		assertEquals("Degree Celsius", UnicodeSymbol.DEGREE_CELSIUS.getDescription());
	}

	@Test
	void tableToolMakesATableOfTheChosenSizeAndCellsAreEdited() throws Exception {
		use(app.getTools().getItemTool());
		mouse(MouseEvent.MOUSE_MOVED, 300, 100);
		mouse(MouseEvent.MOUSE_PRESSED, 300, 100);
		// The release is posted with invokeLater because it opens a modal size dialog that would
		// block invokeAndWait. The loop polls every 50 ms, up to 100 times (about 5 s), for a
		// showing BaseDialog.
		SwingUtilities.invokeLater(() -> canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0L, 0, 300, 100, 1, false, MouseEvent.BUTTON1)));
		Window dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof BaseDialog) {
					dialog = w;
				}
			}
		}
		assertNotNull(dialog);
		Window shown = dialog;
		SwingUtilities.invokeAndWait(() -> {
			// Spinner 1 gets 3 and spinner 3 gets 4. The assertions below read these as 3 columns
			// and 4 rows.
			DimensionPanel panel = find(shown, DimensionPanel.class, null);
			((JSpinner) panel.getComponent(1)).setValue(3);
			((JSpinner) panel.getComponent(3)).setValue(4);
			find(shown, JButton.class, "Accept").doClick();
		});
		// An extra round trip lets events queued by Accept run before the items are counted.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(1, app.getDocument().getItems().size());
		SpreadsheetModel table = (SpreadsheetModel) app.getDocument().getItems().get(0);
		assertEquals(4, table.getRowCount());
		assertEquals(3, table.getColumnCount());
		// The table is 200 wide. With its end at x 400, as the undo check shows, it spans x 200 to
		// 400, so x 210 lies in its first column.
		assertEquals(200f, table.getEnd().x - table.getStart().x);
		// the text tool edits the clicked cell; the arrow keys move to the next cell
		use(app.getTools().getTextTool());
		click(210, 85);
		assertTrue(app.getTextEditor().isEditing());
		SwingUtilities.invokeAndWait(() -> {
			editorField().setText("a");
			// straight to the field's key listener: a window that isn't showing has no focus owner
			KeyEvent right = new KeyEvent(editorField(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
			for (java.awt.event.KeyListener listener : editorField().getKeyListeners()) {
				listener.keyPressed(right);
			}
			editorField().setText("b");
			editorField().postActionEvent();
		});
		// The right arrow moved the editor from cell (0,0) to cell (0,1), so each text landed in
		// its own cell.
		assertEquals("a", table.getTable().get(0).get(0).getText());
		assertEquals("b", table.getTable().get(0).get(1).getText());
		// Meta+C over a cell copies it; paste puts it into another cell
		use(app.getTools().getSelectTool());
		mouse(MouseEvent.MOUSE_MOVED, 210, 85);
		// The key goes straight to the canvas's first key listener, for the same focus reason as
		// the arrow key above.
		SwingUtilities.invokeAndWait(() -> canvas.getKeyListeners()[0].keyPressed(
				new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, InputEvent.META_DOWN_MASK, KeyEvent.VK_C, 'c')));
		mouse(MouseEvent.MOUSE_MOVED, 210, 115);
		// Paste uses the hover position, so the copied "a" lands in row 3, column 0.
		SwingUtilities.invokeAndWait(() -> app.getMainWindow().getActions().getPaste().perform());
		assertEquals("a", table.getTable().get(3).get(0).getText());
		// dragging a corner resizes the table, and undo puts it back
		mouse(MouseEvent.MOUSE_MOVED, 400, 120);
		mouse(MouseEvent.MOUSE_PRESSED, 400, 120);
		mouse(MouseEvent.MOUSE_DRAGGED, 450, 160);
		mouse(MouseEvent.MOUSE_RELEASED, 450, 160);
		assertEquals(450f, table.getEnd().x);
		SwingUtilities.invokeAndWait(() -> app.getMainWindow().getActions().getUndo().perform());
		assertEquals(400f, table.getEnd().x);
	}

	@Test
	void imageToolPlacesTheImageWhereReleased() throws Exception {
		// The cursor image is put on the interaction directly. A move alone leaves position null,
		// a release sets it, later moves track the pointer, and changing tool clears it.
		app.getDocument().getInteraction().cursorImage = new CursorImage(new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB));
		use(app.getTools().getImageTool());
		mouse(MouseEvent.MOUSE_MOVED, 50, 60);
		assertEquals(null, app.getDocument().getInteraction().position);
		mouse(MouseEvent.MOUSE_RELEASED, 120, 80);
		assertEquals(120f, app.getDocument().getInteraction().position.x);
		assertEquals(80f, app.getDocument().getInteraction().position.y);
		mouse(MouseEvent.MOUSE_MOVED, 130, 90);
		assertEquals(130f, app.getDocument().getInteraction().position.x);
		SwingUtilities.invokeAndWait(() -> canvas.paint(new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB).createGraphics()));
		use(app.getTools().getSelectTool());
		assertEquals(null, app.getDocument().getInteraction().position);
	}

	@Test
	void scaleBondDialogScalesInUnitsAndPercent() throws Exception {
		Molecule m = new Molecule();
		// 72 units per inch divided by 2.54 cm per inch gives about 28.35 units per centimetre, so
		// bond ab starts exactly 1 cm long.
		float cm = 72f / 2.54f;
		EditorAtom a = new EditorAtom(100, 100);
		EditorAtom b = new EditorAtom(100 + cm, 100);
		EditorAtom c = new EditorAtom(100 + cm, 130);
		m.addAtom(a);
		m.addAtom(b);
		m.addAtom(c);
		EditorBond ab = new EditorBond(a, b);
		// Bond bc hangs off b at a right angle. With moveFragments on, c moves with b as ab
		// doubles, to x = 100 + 2 cm, while a stays put.
		new EditorBond(b, c);
		SwingUtilities.invokeAndWait(() -> {
			ScaleBondDialog dialog = new ScaleBondDialog(app, ab);
			dialog.unitBox.setSelectedItem(SI.CENTI(SI.METER));
			assertEquals("1", dialog.scaleField.getText());
			dialog.scaleField.setText("2");
			dialog.moveFragmentsBox.setSelected(true);
			dialog.getRootPane().getDefaultButton().doClick();
		});
		assertEquals(2 * cm, ab.getGeometry().length, 0.01);
		assertEquals(100f, a.getPosition().x);
		assertEquals(100 + 2 * cm, c.getPosition().x, 0.01);
		SwingUtilities.invokeAndWait(() -> {
			ScaleBondDialog dialog = new ScaleBondDialog(app, ab);
			dialog.unitBox.setSelectedItem(NonSI.PERCENT);
			// In percent units the current length reads 100. Scaling by 50% halves ab back to 1
			// cm, and c is left where it was.
			assertEquals("100", dialog.currentLengthLabel.getText());
			dialog.unitBox.setSelectedItem(NonSI.PERCENT);
			dialog.scaleField.setText("50");
			dialog.getRootPane().getDefaultButton().doClick();
		});
		assertEquals(cm, ab.getGeometry().length, 0.01);
		assertEquals(100 + 2 * cm, c.getPosition().x, 0.01);
		SwingUtilities.invokeAndWait(() -> app.getMainWindow().getActions().getUndo().perform());
		assertEquals(2 * cm, ab.getGeometry().length, 0.01);
	}
}
