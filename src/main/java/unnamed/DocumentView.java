package unnamed;

import javax.vecmath.Point2f;

/**
 * The interaction state of the drawing: what the cursor hovers, the bond being drawn and its
 * preview atom, the drag anchor and the mouse point.
 */
public final class DocumentView {
	public Selectable hovered;
	public Selectable bondStart;
	public EditorAtom newAtom;
	public Point2f anchor;
	/** Where a box dragged out from the anchor ends. */
	public Point2f dragPoint;
	/** Where the image tool shows its image. */
	public Point2f position;
	public CursorImage cursorImage;
	/** The template waiting to be placed, or null. */
	public Molecule pendingTemplate;
	/** The template as it would be placed at the cursor. */
	public Molecule previewMolecule;
	/** The atom a template would join: one under the cursor or a new one. */
	public Atom selectedAtom;
	/**
	 * One instance for the view's life; moveTo changes it in place, so holders of getMousePoint
	 * see every move.
	 */
	private final MousePoint mousePoint = new MousePoint();

	public final void setHovered(final Selectable hovered) {
		this.hovered = hovered;
	}

	public final void setBondStart(final Selectable bondStart) {
		this.bondStart = bondStart;
	}

	public final void setNewAtom(final EditorAtom newAtom) {
		this.newAtom = newAtom;
	}

	/** Hovers an object, or nothing with null. */
	public final void setHighlight(final Selectable object) {
		// Only the old object's hover flag is cleared here; the new object's flag is left to the
		// caller.
		if (hovered != null) {
			hovered.setHovered(false);
		}
		setHovered(object);
	}

	/** Sets the image position, rounded to the grid when snap is set. */
	public final void setPosition(final Point2f position, final boolean snap) {
		// The given point is changed in place. With gridSize 10, x 23 gives round(2.3) * 10 = 20
		// and x 25 gives 30.
		if (position != null && snap && EditorOptions.gridSize.value > 0) {
			position.set(Math.round(position.x / EditorOptions.gridSize.value) * EditorOptions.gridSize.value,
					Math.round(position.y / EditorOptions.gridSize.value) * EditorOptions.gridSize.value);
		}
		this.position = position;
	}

	/** Moves the end of the box dragged out from the anchor; with square, to a square. */
	public final void dragTo(final Point2f point, final boolean square) {
		// A copy, so later changes to the caller's point do not move the box.
		dragPoint = new Point2f(point);
		if (square && anchor != null) {
			// The longer extent becomes the side, and the signs keep the drag's quadrant: anchor
			// (0, 0) and point (30, -10) give (30, -30).
			final float side = Math.max(Math.abs(point.x - anchor.x), Math.abs(point.y - anchor.y));
			dragPoint.set(anchor.x + Math.copySign(side, point.x - anchor.x), anchor.y + Math.copySign(side, point.y - anchor.y));
		}
	}

	public final MousePoint getMousePoint() {
		return mousePoint;
	}

	/** The last cursor point in model coordinates. */
	public static final class MousePoint extends Point2f {
		public final void moveTo(final float x, final float y) {
			set(x, y);
		}
	}
}
