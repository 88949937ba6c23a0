package unnamed;

import java.awt.Graphics2D;

/**
 * Something drawn in a table cell, in the cell's box.
 */
public interface CellElement {
	/**
	 * x, y, width and height give the cell's box to draw in.
	 */
	void draw(Graphics2D g, float x, float y, float width, float height);

	/** The width it needs. */
	float getWidth();
}
