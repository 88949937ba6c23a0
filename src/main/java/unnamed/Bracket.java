/*
 * Draws a square bracket at the left and right edges of the handle's box. Each is a vertical line
 * with short inward ticks at the top and bottom, drawn in black, and then the handle's frame goes
 * over them.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import javax.vecmath.Point2f;

/**
 * A pair of square brackets around a part of the drawing.
 */
public final class Bracket extends Handle {
	public Bracket(final Point2f start, final Point2f end) {
		super(start, end);
	}

	@Override
	public final void draw(final Graphics2D g) {
		final Rectangle2D.Float box = getBox();
		// Ticks are at most 6 long and a quarter of the width on narrow boxes: a box 16 wide gets
		// ticks of 4, so the left and right ticks never meet.
		final float tick = Math.min(6f, box.width / 4);
		final GeneralPath path = new GeneralPath();
		path.moveTo(box.x + tick, box.y);
		path.lineTo(box.x, box.y);
		path.lineTo(box.x, box.y + box.height);
		path.lineTo(box.x + tick, box.y + box.height);
		path.moveTo(box.x + box.width - tick, box.y);
		path.lineTo(box.x + box.width, box.y);
		path.lineTo(box.x + box.width, box.y + box.height);
		path.lineTo(box.x + box.width - tick, box.y + box.height);
		g.setColor(Color.BLACK);
		g.draw(path);
		drawFrame(g);
	}
}
