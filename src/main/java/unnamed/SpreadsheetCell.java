package unnamed;

import java.awt.Color;
import java.util.ArrayList;

/**
 * A cell of a table with its contents (labels, shapes and rich texts, drawn in order), overlays,
 * span across the following cells of its row, alignment, height, and shading.
 */
public abstract class SpreadsheetCell extends Item {
	private final ArrayList<Object> contents = new ArrayList<Object>();
	private final ArrayList<Object> overlays = new ArrayList<Object>();
	/**
	 * A new cell covers only itself.
	 */
	private int rowSpan = 1;
	/**
	 * Until set, this is 0, which is SwingConstants.CENTER.
	 */
	private int alignment;
	/**
	 * A column whose first cell has a height of 0 or more counts as a spacer, and
	 * SpreadsheetModel.draw draws nothing in it.
	 */
	private int height = -1;
	private boolean shaded;
	private Color background;

	public final ArrayList<Object> getContents() {
		return contents;
	}

	/** The contents, under the name the legend uses. */
	public final ArrayList<Object> getElements() {
		// This is the same list as getContents(), so a change through either shows in both.
		return contents;
	}

	public final ArrayList<Object> getOverlays() {
		return overlays;
	}

	/** How many cells of its row, this one included, the cell covers. */
	public final int getRowSpan() {
		return rowSpan;
	}

	public final void setRowSpan(final int rowSpan) {
		this.rowSpan = rowSpan;
	}

	/** Cells span along their row only. */
	public final int getColumnSpan() {
		return 1;
	}

	/** The alignment of the contents, as SwingConstants numbers it (7 is left). */
	public final void setAlignment(final int alignment) {
		this.alignment = alignment;
	}

	public final int getAlignment() {
		return alignment;
	}

	/** A fixed height, as for a spacer; -1 keeps the table's. */
	public final void setHeight(final int height) {
		this.height = height;
	}

	public final int getHeight() {
		return height;
	}

	public final void setShaded(final boolean shaded) {
		this.shaded = shaded;
	}

	public final void setBackground(final Color background) {
		this.background = background;
	}

	/** Whether a cell before this one in its row spans over it. */
	public abstract boolean isCovered();

	/** The fill under the contents: the background of a shaded cell, else none. */
	protected final Color getFill() {
		// An unshaded cell has no fill even when it has a background, so setting the background
		// alone changes nothing drawn.
		return shaded ? background : null;
	}
}
