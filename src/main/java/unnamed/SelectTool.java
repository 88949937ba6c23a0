package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

/**
 * Selects atoms and bonds: a click takes the hovered one (Shift adds it), a drag takes those in
 * the rectangle.
 */
public final class SelectTool extends AbstractTool {
	private float pressX;
	private float pressY;
	private Rectangle2D.Float band;

	public SelectTool(final AppContext context) {
		super(context);
	}

	@Override
	protected final void onActivate() {
		context.getStatusBar().setStatus(StatusMessage.SELECT);
	}

	@Override
	protected final void onDeactivate() {
		band = null;
	}

	@Override
	protected final void handleKeyPressed(final KeyEvent event) {
	}

	@Override
	protected final void handleKeyReleased(final KeyEvent event) {
	}

	@Override
	protected final void mousePressed(final MouseEvent event) {
		pressX = snap(event.getX());
		pressY = snap(event.getY());
		band = null;
	}

	@Override
	protected final void mouseDragged(final MouseEvent event) {
		final float x = snap(event.getX());
		final float y = snap(event.getY());
		band = new Rectangle2D.Float(Math.min(x, pressX), Math.min(y, pressY), Math.abs(x - pressX), Math.abs(y - pressY));
		context.repaint();
	}

	@Override
	protected final void mouseMoved(final MouseEvent event) {
	}

	@Override
	protected final void mouseReleased(final MouseEvent event) {
		final Document document = context.getDocument();
		if (!event.isShiftDown()) {
			select(document, null);
		}
		if (band != null) {
			for (final Atom atom : document.getAtoms()) {
				if (band.contains(atom.getPosition().x, atom.getPosition().y)) {
					select(document, (Atom2) atom);
				}
			}
			for (final Bond bond : document.getBonds()) {
				if (document.getSelection().contains(bond.getStartAtom()) && document.getSelection().contains(bond.getEndAtom())) {
					select(document, (RingBond) bond);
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
			graphics.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 3f, 3f }, 0f));
			graphics.draw(band);
		}
	}
}
