package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.vecmath.Point2f;

/**
 * The item tool: a drag on the canvas outlines a box, and the document's drag handler creates an
 * item of the tool's type in it.
 */
public abstract class TableDimensionBase extends CanvasTool {
	protected ItemType itemType;
	/** Where the drag started; null while no drag is in progress. */
	protected Point2f startPoint;

	protected TableDimensionBase(final AppContext context) {
		super(context, StatusMessage.TABLE);
	}

	public final ItemType getItemType() {
		return itemType;
	}

	public final void setItemType(final ItemType itemType) {
		this.itemType = itemType;
	}

	/** Drops the box being dragged out. */
	public final void clearItem() {
		startPoint = null;
		// Clearing the anchor as well means a later drag event without a new press draws and
		// creates nothing.
		context.getDocument().getInteraction().anchor = null;
	}

	@Override
	protected void onDeactivate() {
		clearItem();
	}

	@Override
	protected final void mousePressed(final MouseEvent event) {
		// A press only records the snapped anchor. startPoint stays null until the mouse moves, so
		// a plain click creates no item on release.
		startPoint = null;
		context.getDocument().getInteraction().anchor = new Point2f(snap(event.getX()), snap(event.getY()));
	}

	@Override
	protected final void mouseDragged(final MouseEvent event) {
		final DocumentView view = context.getDocument().getInteraction();
		if (view.anchor != null) {
			// The first drag event turns the anchor into the start point, and that marks a real
			// drag.
			startPoint = view.anchor;
			view.dragTo(new Point2f(snap(event.getX()), snap(event.getY())), event.isShiftDown());
			context.repaint();
		}
	}

	@Override
	protected void mouseReleased(final MouseEvent event) {
		// Only a drag finishes an item; release after a plain click just clears.
		if (startPoint != null) {
			context.getDocument().getDragHandler().finish(null);
		}
		clearItem();
		context.repaint();
	}

	@Override
	protected final void paintOverlay(final Graphics2D graphics) {
		final DocumentView view = context.getDocument().getInteraction();
		if (startPoint != null && view.dragPoint != null) {
			graphics.setColor(Color.GRAY);
			graphics.setStroke(new BasicStroke(1f));
			// Growing a zero-size box from the start point normalises any drag direction. For
			// example, start (50,40) and drag point (20,60) give x 20, y 40, width 30, height 20.
			final Rectangle2D.Float box = new Rectangle2D.Float(startPoint.x, startPoint.y, 0, 0);
			box.add(view.dragPoint.x, view.dragPoint.y);
			graphics.draw(box);
		}
	}
}
