package unnamed;

import javax.vecmath.Point2f;

/**
 * The interaction state of the drawing: what the cursor hovers, the bond being drawn and its
 * preview atom, the drag anchor and the mouse point.
 */
public final class DocumentView {
	public Selectable hovered;
	public Selectable bondStart;
	public Atom2 newAtom;
	public Point2f anchor;
	private final MousePoint mousePoint = new MousePoint();

	public final void setHovered(final Selectable hovered) {
		this.hovered = hovered;
	}

	public final void setBondStart(final Selectable bondStart) {
		this.bondStart = bondStart;
	}

	public final void setNewAtom(final Atom2 newAtom) {
		this.newAtom = newAtom;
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
