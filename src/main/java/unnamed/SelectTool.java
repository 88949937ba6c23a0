/*
 * Turns mouse events into selection changes or a resize. mousePressed records the snapped press
 * point and grips a hovered Handle's corner when the press lies closer than 6 to it. mouseDragged
 * then passes the point to moveHandle or grows the band from the press point. mouseReleased ends
 * with an undoable resize, a band selection or a click on the hovered item. band and gripped carry
 * state between these calls, and each press clears both.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.vecmath.Point2f;

/**
 * Selects atoms and bonds: a click takes the hovered one (Shift adds it), a drag takes those in
 * the rectangle. A drag on a corner of an item's box resizes the item.
 */
public final class SelectTool extends CanvasTool {
	private float pressX;
	private float pressY;
	/**
	 * Null unless a drag without a grip is under way; paintOverlay draws it and mouseReleased
	 * consumes it.
	 */
	private Rectangle2D.Float band;
	/** The item whose corner grip is being dragged, with its box before the drag. */
	private Handle gripped;
	private Point2f oldStart;
	private Point2f oldEnd;

	public SelectTool(final AppContext context) {
		super(context, StatusMessage.SELECT);
	}

	@Override
	protected final void onDeactivate() {
		band = null;
	}

	/** Drops the selection. */
	@Override
	public final void deselect() {
		band = null;
		select(context.getDocument(), null);
	}

	@Override
	protected final void mousePressed(final MouseEvent event) {
		pressX = snap(event.getX());
		pressY = snap(event.getY());
		band = null;
		gripped = null;
		if (context.getDocument().getInteraction().hovered instanceof Handle) {
			final Handle handle = (Handle) context.getDocument().getInteraction().hovered;
			final Point2f s = handle.getStart();
			final Point2f e = handle.getEnd();
			final HandleType[] grips = { HandleType.TOP_LEFT, HandleType.TOP_RIGHT, HandleType.BOTTOM_LEFT, HandleType.BOTTOM_RIGHT };
			final float[][] corners = { { s.x, s.y }, { e.x, s.y }, { s.x, e.y }, { e.x, e.y } };
			// Every corner is tested, so on a box small enough that several lie closer than 6, the
			// last one in TL, TR, BL, BR order wins.
			for (int i = 0; i < 4; i++) {
				if (Math.hypot(corners[i][0] - pressX, corners[i][1] - pressY) < 6) {
					gripped = handle;
					oldStart = new Point2f(s);
					oldEnd = new Point2f(e);
					handle.setActiveHandle(grips[i]);
				}
			}
		}
	}

	@Override
	protected final void mouseDragged(final MouseEvent event) {
		if (gripped != null) {
			moveHandle(gripped, event.getPoint());
			context.repaint();
			return;
		}
		final float x = snap(event.getX());
		final float y = snap(event.getY());
		band = new Rectangle2D.Float(Math.min(x, pressX), Math.min(y, pressY), Math.abs(x - pressX), Math.abs(y - pressY));
		context.repaint();
	}

	@Override
	protected final void mouseReleased(final MouseEvent event) {
		final Document document = context.getDocument();
		if (gripped != null) {
			final Handle handle = gripped;
			final Point2f start = new Point2f(handle.getStart());
			final Point2f end = new Point2f(handle.getEnd());
			// Locals hold the before and after boxes so the undo and redo lambdas keep them after
			// the next press overwrites the fields.
			final Point2f beforeStart = oldStart;
			final Point2f beforeEnd = oldEnd;
			handle.setActiveHandle(null);
			gripped = null;
			EditAction.record(context, "Resized an item", () -> {
				handle.setStart(start);
				handle.setEnd(end);
			}, () -> {
				handle.setStart(beforeStart);
				handle.setEnd(beforeEnd);
			});
			return;
		}
		// Without Shift the old selection is dropped first; with Shift the new items are added to
		// it.
		if (!event.isShiftDown()) {
			select(document, null);
		}
		if (band != null) {
			for (final Atom atom : document.getAtoms()) {
				if (band.contains(atom.getPosition().x, atom.getPosition().y)) {
					select(document, (EditorAtom) atom);
				}
			}
			// A bond is taken when both of its ends are selected. With Shift that includes atoms
			// chosen earlier, not only those inside the band.
			for (final Bond bond : document.getBonds()) {
				if (document.getSelection().contains(bond.getStartAtom()) && document.getSelection().contains(bond.getEndAtom())) {
					select(document, (EditorBond) bond);
				}
			}
			band = null;
		} else if (document.getInteraction().hovered != null) {
			select(document, document.getInteraction().hovered);
		}
		context.repaint();
	}

	/** Adds an object to the selection, or with null clears the selection. */
	static void select(final Document document, final Selectable object) {
		if (object == null) {
			for (final Selectable selected : document.getSelection()) {
				selected.setHighlighted(false);
			}
			document.getSelection().clear();
		} else if (!document.getSelection().contains(object)) {
			object.setHighlighted(true);
			document.getSelection().add(object);
		}
	}

	@Override
	protected final void paintOverlay(final Graphics2D graphics) {
		if (band != null) {
			graphics.setColor(Color.GRAY);
			// Dashed outline, 3 on and 3 off.
			graphics.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 3f, 3f }, 0f));
			graphics.draw(band);
		}
	}
}
