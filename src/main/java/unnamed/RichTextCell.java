package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A cell of a table: a text at a row and column of its table.
 */
public final class RichTextCell extends Item {
	private final SpreadsheetModel table;
	private final int row;
	private final int column;
	private String text = "";
	private final java.util.ArrayList<CellElement> elements = new java.util.ArrayList<CellElement>();

	public RichTextCell(final SpreadsheetModel table, final int row, final int column) {
		this.table = table;
		this.row = row;
		this.column = column;
	}

	public final SpreadsheetModel getTable() {
		return table;
	}

	public final int getRow() {
		return row;
	}

	public final int getColumn() {
		return column;
	}

	/** What is drawn in the cell besides its text. */
	public final java.util.ArrayList<CellElement> getElements() {
		return elements;
	}

	public final String getText() {
		return text;
	}

	public final void setText(final String text) {
		this.text = text;
	}

	@Override
	public final boolean contains(final float x, final float y) {
		return table.cellAt(x, y) == this;
	}

	@Override
	public final void draw(final Graphics2D g) {
		final float w = table.getCellWidth();
		final float h = table.getCellHeight();
		final float x = table.getStart().x + column * w;
		final float y = table.getStart().y + row * h;
		if (hovered || highlighted) {
			g.setColor(Colors.HOVERED.translucent(60));
			g.fill(new java.awt.geom.Rectangle2D.Float(x, y, w, h));
		}
		g.setColor(Color.BLACK);
		g.drawString(text, x + 3, y + h - 5);
		for (final CellElement element : elements) {
			element.draw(g, x, y, w, h);
		}
	}
}
