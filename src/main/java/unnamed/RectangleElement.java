package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.vecmath.Point2f;

/**
 * A rectangle in a table cell, the size of the box from its first to its second point, centred
 * in the cell.
 */
public final class RectangleElement extends ShapeElement implements CellElement {
	private final float width;
	private final float height;

	public RectangleElement(final Point2f from, final Point2f to) {
		// Only the size is kept: the points may come in either order, and their position is
		// dropped.
		width = Math.abs(to.x - from.x);
		height = Math.abs(to.y - from.y);
	}

	@Override
	public void draw(final Graphics2D g, final float x, final float y, final float cellWidth, final float cellHeight) {
		// For example, a 20-wide box in a 40-wide cell starts 10 in. A box wider than the cell
		// starts left of it.
		final Rectangle2D.Float box = new Rectangle2D.Float(x + (cellWidth - width) / 2, y + (cellHeight - height) / 2, width, height);
		g.setColor(color);
		if (filled) {
			g.fill(box);
		}
		if (outlined) {
			g.draw(box);
		}
	}

	@Override
	public float getWidth() {
		// 6 units are added beyond the rectangle's own width.
		return width + 6;
	}
}
