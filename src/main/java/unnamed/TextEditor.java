package unnamed;

import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JTextField;

/**
 * The in-place editor of texts on the canvas: an atom's label, a table cell, or a new label at a
 * point. While it edits a table cell, the arrow keys move it from cell to cell.
 */
public final class TextEditor {
	private final AppContext context;
	private final JTextField field = new JTextField();
	private EditorAtom atom;
	private RichTextCell cell;
	private float x;
	private float y;

	public TextEditor(final AppContext context) {
		this.context = context;
		// Enter commits the text and closes the editor.
		field.addActionListener(event -> setOpen(false));
		field.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(final KeyEvent event) {
				final int code = event.getKeyCode();
				// Escape closes without committing, so the typed text is dropped.
				if (code == KeyEvent.VK_ESCAPE) {
					close();
				} else if (cell != null && (code == KeyEvent.VK_UP || code == KeyEvent.VK_DOWN || code == KeyEvent.VK_LEFT || code == KeyEvent.VK_RIGHT)) {
					// the canvas's key handling moves the cell cursor while a table is edited
					context.getTools().getSelectTool().keyPressed(event);
				}
			}
		});
	}

	public final boolean isOpen() {
		// The editor counts as open exactly while the field sits in a container.
		return field.getParent() != null;
	}

	/** Keeps an open editor open (and focused), or closes it, keeping what was typed. */
	public final void setOpen(final boolean open) {
		// setOpen(true) only refocuses an editor that is already open; it never opens one.
		if (open) {
			field.requestFocusInWindow();
		} else if (isOpen()) {
			commit();
			close();
		}
	}

	/** Whether a table cell is being edited. */
	public final boolean isEditing() {
		return cell != null && isOpen();
	}

	/** Edits the label of the hovered atom. */
	public final void editAtom(final float atX, final float atY) {
		if (context.getDocument().getInteraction().hovered instanceof EditorAtom) {
			// A previous edit is closed without being committed.
			close();
			atom = (EditorAtom) context.getDocument().getInteraction().hovered;
			// The box is 40 × 22, centred on the atom.
			open(atom.getSymbol(), new Rectangle(Math.round(atom.getPosition().x) - 20, Math.round(atom.getPosition().y) - 11, 40, 22));
		}
	}

	/** Edits the cell of the hovered table that the cursor is on. */
	public final void editCell() {
		if (context.getDocument().getInteraction().hovered instanceof SpreadsheetModel) {
			final SpreadsheetModel table = (SpreadsheetModel) context.getDocument().getInteraction().hovered;
			final DocumentView.MousePoint at = context.getDocument().getInteraction().getMousePoint();
			// A point outside every cell opens nothing.
			final RichTextCell found = table.cellAt(at.x, at.y);
			if (found != null) {
				editCell(found);
			}
		}
	}

	private void editCell(final RichTextCell target) {
		close();
		cell = target;
		final SpreadsheetModel table = cell.getTable();
		open(cell.getText(), new Rectangle(Math.round(table.getStart().x + cell.getColumn() * table.getCellWidth()),
				Math.round(table.getStart().y + cell.getRow() * table.getCellHeight()), Math.round(table.getCellWidth()),
				Math.round(table.getCellHeight())));
	}

	/** Starts a new label at a point of the canvas. */
	public final void editAt(final float atX, final float atY) {
		close();
		x = atX;
		y = atY;
		// The box starts 20 left of the point and is 60 wide, leaving room to the right for
		// typing.
		open("", new Rectangle(Math.round(atX) - 20, Math.round(atY) - 11, 60, 22));
	}

	/** Moves the edited cell by columns (dx) and rows (dy), staying inside the table. */
	public final void move(final int dx, final int dy) {
		// A cell must be under edit. It is kept here because closing clears the cell field, and
		// setOpen(false) commits what was typed before moving on.
		final RichTextCell from = cell;
		setOpen(false);
		final SpreadsheetModel table = from.getTable();
		// Clamped to the table, so for example row 0 with dy -1 stays on row 0.
		final int row = Math.max(0, Math.min(table.getRowCount() - 1, from.getRow() + dy));
		final int column = Math.max(0, Math.min(table.getColumnCount() - 1, from.getColumn() + dx));
		editCell(table.getTable().get(row).get(column));
	}

	/** Types a text into the open editor at its caret. */
	public final void insert(final String text) {
		if (isOpen()) {
			field.replaceSelection(text);
			field.requestFocusInWindow();
		}
	}

	/**
	 * The rectangle is in model coordinates, scaled by the zoom below.
	 */
	private void open(final String text, final Rectangle model) {
		if (isOpen()) {
			field.getParent().remove(field);
		}
		final double zoom = EditorOptions.zoom.value;
		field.setText(text);
		// For example, zoom 1.5 turns x 100 into 150. The casts truncate fractions.
		field.setBounds((int) (model.x * zoom), (int) (model.y * zoom), (int) (model.width * zoom), (int) (model.height * zoom));
		context.getMainWindow().getCanvas().add(field);
		// Selecting all text makes the first keystroke replace the old text.
		field.selectAll();
		field.requestFocusInWindow();
		context.repaint();
	}

	private void commit() {
		final String text = field.getText().trim();
		if (atom != null) {
			// An empty or unchanged label leaves the atom as it is.
			if (!text.isEmpty() && !text.equals(atom.getSymbol())) {
				context.getUndoManager().addEdit(new SubstituentEdit(context, atom, text), false);
			}
		} else if (cell != null) {
			// Copied to locals because the lambdas run later, after close() has cleared the cell
			// field.
			final RichTextCell edited = cell;
			final String old = edited.getText();
			if (!text.equals(old)) {
				EditAction.record(context, "Changed a cell", () -> edited.setText(text), () -> edited.setText(old));
			}
		} else if (!text.isEmpty()) {
			final ArrayList<Atom> label = new ArrayList<Atom>();
			label.add(new EditorAtom(text, x, y));
			context.getUndoManager().addEdit(new StructureEdit(context, label, new ArrayList<Bond>(), true), false);
		}
		// The document is marked modified even when no edit was recorded.
		context.markModified();
	}

	private void close() {
		if (isOpen()) {
			field.getParent().remove(field);
			context.repaint();
		}
		// x and y are not reset; they are read only when neither an atom nor a cell is being
		// edited.
		atom = null;
		cell = null;
	}
}
