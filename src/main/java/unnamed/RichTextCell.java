package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.vecmath.Point2f;

/**
 * A rich text: either a cell of a table, a text at a row and column of it, or a text held in the
 * contents of a cell, laid out by the runs of its builder.
 */
public final class RichTextCell extends SpreadsheetCell {
	private final SpreadsheetModel table;
	private final int row;
	private final int column;
	private String text = "";
	private RichTextBuilder builder = new RichTextBuilder();
	private final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

	public RichTextCell(final SpreadsheetModel table, final int row, final int column) {
		this.table = table;
		this.row = row;
		this.column = column;
	}

	/** A text for the contents of a cell; the point is where it starts within the cell. */
	public RichTextCell(final Point2f at) {
		// A content text has no table, row or column, so contains() is always false for it.
		this(null, -1, -1);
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

	public final String getText() {
		return text;
	}

	public final void setText(final String text) {
		this.text = text;
	}

	/** Sets the text with the runs that lay it out; the flag marks a value the user gave. */
	public final void setText(final String text, final RichTextBuilder builder, final boolean input) {
		this.text = text;
		this.builder = builder;
	}

	public final Font getFont() {
		return font;
	}

	/** The builder that lays out the text. */
	public final RichTextBuilder getBuilder() {
		return builder;
	}

	@Override
	public final boolean isCovered() {
		// A cell to the left covers this one when its span reaches this column: a span of 3 at
		// column 1 covers columns 2 and 3. With no table, nothing is covered.
		for (int c = 0; table != null && c < column; c++) {
			if (c + table.getCell(row, c).getRowSpan() > column) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean contains(final float x, final float y) {
		// Only a table cell can be hit, and only when the table gives back this very cell for the
		// point.
		return table != null && table.cellAt(x, y) == this;
	}

	@Override
	public final void draw(final Graphics2D g) {
		// Needs a table; content texts are drawn through drawAt.
		final float w = table.getCellWidth();
		final float h = table.getCellHeight();
		final float x = table.getStart().x + column * w;
		final float y = table.getStart().y + row * h;
		if (getFill() != null) {
			g.setColor(getFill());
			g.fill(new Rectangle2D.Float(x, y, w, h));
		}
		// The hover tint goes over the fill and under the text.
		if (hovered || highlighted) {
			g.setColor(EditorOptions.HOVERED.translucent(60));
			g.fill(new Rectangle2D.Float(x, y, w, h));
		}
		g.setColor(Color.BLACK);
		g.setFont(font);
		// Baseline 5 above the cell's bottom and 3 in from the left; content texts start from the
		// same point.
		g.drawString(text, x + 3, y + h - 5);
		for (final Object content : getContents()) {
			if (content instanceof CellElement) {
				((CellElement) content).draw(g, x, y, w * getRowSpan(), h);
			} else if (content instanceof RichTextCell) {
				((RichTextCell) content).drawAt(g, x + 3, y + h - 5);
			}
		}
	}

	/** Draws a content text run by run from a baseline point. */
	private void drawAt(final Graphics2D g, final float x, final float y) {
		float left = x;
		int start = 0;
		for (final TextRun run : builder.getRuns()) {
			// Runs longer than the text are clamped, so end never passes the text.
			final int end = Math.min(text.length(), start + run.getLength());
			g.setColor(run.getColor());
			// A run size of 0 or less falls back to the cell font's size.
			g.setFont(font.deriveFont((float) (run.getFontSize() > 0 ? run.getFontSize() : font.getSize())));
			g.drawString(text.substring(start, end), left, y);
			// Measured in the font just set, so the next run starts after this one.
			left += g.getFontMetrics().stringWidth(text.substring(start, end));
			start = end;
		}
		// Text beyond the runs' total length is drawn in the base font.
		if (start < text.length()) {
			g.setFont(font);
			g.drawString(text.substring(start), left, y);
		}
	}
}
