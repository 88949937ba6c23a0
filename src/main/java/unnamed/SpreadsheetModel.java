package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * A table item: rows of text cells in a box.
 */
public final class SpreadsheetModel extends Handle {
	/**
	 * Every row is built with the same number of cells. getColumnCount() reads row 0, so the table
	 * needs at least one row.
	 */
	private final ArrayList<ArrayList<RichTextCell>> table = new ArrayList<ArrayList<RichTextCell>>();

	public SpreadsheetModel(final Point2f start, final Point2f end, final int rows, final int columns) {
		super(start, end);
		for (int r = 0; r < rows; r++) {
			final ArrayList<RichTextCell> row = new ArrayList<RichTextCell>();
			for (int c = 0; c < columns; c++) {
				row.add(new RichTextCell(this, r, c));
			}
			table.add(row);
		}
	}

	private final Metrics metrics = new Metrics();
	private StoichiometryTable stoichiometry;
	/**
	 * Until a point is set, the selection is (0, 0), the top left cell.
	 */
	private java.awt.Point selected = new java.awt.Point();

	/** Makes this the grid of a stoichiometry table, which then fills and recalculates it. */
	public final void setTable(final StoichiometryTable stoichiometry) {
		this.stoichiometry = stoichiometry;
	}

	/** The stoichiometry table this is the grid of, or null. */
	public final StoichiometryTable getStoichiometry() {
		return stoichiometry;
	}

	/** Sizes the table to its contents again after they changed. */
	public final void update() {
		layout();
	}

	/** The last cell pointed at: x its row, y its column. */
	public final java.awt.Point getSelectedCell() {
		return selected;
	}

	/** Points at the cell under a model point, if any. */
	public final void setSelectedCell(final float x, final float y) {
		final RichTextCell cell = cellAt(x, y);
		if (cell != null) {
			// A point outside the table leaves the selection as it was. Note that x holds the row
			// and y the column.
			selected = new java.awt.Point(cell.getRow(), cell.getColumn());
		}
	}

	/** Where the table lies, for the fractions of getRowPositions() and getColumnPositions(). */
	public final ViewTransform getViewTransform() {
		return new ViewTransform(getBox().x, getBox().y, getBox().width, getBox().height);
	}

	/** The left edge of each column as a fraction of the width (the positions along a row). */
	public final float[] getRowPositions() {
		final float[] positions = new float[getColumnCount()];
		for (int c = 0; c < positions.length; c++) {
			// Four columns give 0, 0.25, 0.5 and 0.75. The steps are equal because layout() gives
			// every column the same width.
			positions[c] = (float) c / positions.length;
		}
		return positions;
	}

	/** The top edge of each row as a fraction of the height (the positions down a column). */
	public final float[] getColumnPositions() {
		final float[] positions = new float[getRowCount()];
		for (int r = 0; r < positions.length; r++) {
			positions[r] = (float) r / positions.length;
		}
		return positions;
	}

	/** The cell at a row and column. */
	public final RichTextCell getCell(final int row, final int column) {
		return table.get(row).get(column);
	}

	/** Sizes the table to its widest cell (the columns share one width) at 22 units a row. */
	public final void layout() {
		// 40 is the narrowest a column gets. An empty cell asks for only 10.
		float width = 40f;
		for (final ArrayList<RichTextCell> row : table) {
			for (final RichTextCell cell : row) {
				// Text is estimated at 7 units a character plus 10 of margin, so "abc" needs 31.
				float need = 7 * cell.getText().length() + 10;
				for (final Object content : cell.getContents()) {
					// A cell element's width is shared among the cells its cell spans. A 120-wide
					// element in a cell spanning 3 asks 40 of each column.
					need = Math.max(need, content instanceof CellElement ? ((CellElement) content).getWidth() / cell.getRowSpan()
							: 7 * ((RichTextCell) content).getText().length() + 10);
				}
				width = Math.max(width, need);
			}
		}
		// The start stays put. With 3 columns at 50 each and 2 rows, the box is 150 by 44.
		setEnd(new Point2f(getStart().x + width * getColumnCount(), getStart().y + 22f * getRowCount()));
	}

	public final Metrics getMetrics() {
		return metrics;
	}

	/** Moves the table's top left corner to the point, kept on whole units when snapped. */
	public final void setPosition(final float x, final float y, final boolean snap) {
		final float width = getEnd().x - getStart().x;
		final float height = getEnd().y - getStart().y;
		// Only the corner is rounded and the size is kept, so the end may land off whole units.
		final float left = snap ? Math.round(x) : x;
		final float top = snap ? Math.round(y) : y;
		setStart(new Point2f(left, top));
		setEnd(new Point2f(left + width, top + height));
	}

	/** The offsets of the table's anchor, the middle of its top edge, from its top left corner. */
	public final class Metrics {
		public float offsetX;
		public float offsetY;

		public void refresh() {
			// Half the width, so a 150-wide table anchors 75 to the right of its left edge. The
			// values hold until refresh() is next called; layout() and setPosition() do not call
			// it.
			offsetX = (getEnd().x - getStart().x) / 2;
			offsetY = 0f;
		}
	}

	/** The cells, row by row. */
	public final ArrayList<ArrayList<RichTextCell>> getTable() {
		return table;
	}

	public final int getRowCount() {
		return table.size();
	}

	public final int getColumnCount() {
		return table.get(0).size();
	}

	public final float getCellWidth() {
		return getBox().width / getColumnCount();
	}

	public final float getCellHeight() {
		return getBox().height / getRowCount();
	}

	/** The cell under a model point, or null. */
	public final RichTextCell cellAt(final float x, final float y) {
		if (!contains(x, y)) {
			return null;
		}
		// The clamp keeps a point on the far edge, whose quotient equals the count, in the last
		// column. The row below is clamped the same way.
		final int column = Math.max(0, Math.min(getColumnCount() - 1, (int) ((x - getBox().x) / getCellWidth())));
		final int row = Math.max(0, Math.min(getRowCount() - 1, (int) ((y - getBox().y) / getCellHeight())));
		return table.get(row).get(column);
	}

	@Override
	public final void draw(final Graphics2D g) {
		// a spacer column (one whose first cell is sized as a spacer) draws nothing; each other cell
		// draws its fill and contents, then its box over the cells it spans, unless it is spanned over
		for (int r = 0; r < getRowCount(); r++) {
			for (int c = 0; c < getColumnCount(); c++) {
				if (getCell(0, c).getHeight() < 0) {
					getCell(r, c).draw(g);
				}
			}
		}
		// Boxes go in a second pass, after every cell, so no later fill covers a box.
		g.setColor(Color.BLACK);
		for (int r = 0; r < getRowCount(); r++) {
			for (int c = 0; c < getColumnCount(); c++) {
				if (!getCell(r, c).isCovered() && getCell(0, c).getHeight() < 0) {
					// A box runs rowSpan cells to the right. A covered cell draws no box, so no
					// inner line crosses a spanning cell.
					g.draw(new Rectangle2D.Float(getBox().x + c * getCellWidth(), getBox().y + r * getCellHeight(),
							getCell(r, c).getRowSpan() * getCellWidth(), getCellHeight()));
				}
			}
		}
		// The frame is drawn last, on top of the cells.
		drawFrame(g);
	}
}
