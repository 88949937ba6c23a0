/*
 * Press, drag and release build one bond through the view's shared bondStart and newAtom. A press
 * away from bonds sets the start to the hovered atom or a new snapped atom, and a drag shows the
 * end. Release re-orders a clicked bond, or adds the new atoms and the bond as one undoable
 * structure edit.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

/**
 * Draws bonds of an order: a drag from an atom or an empty point to another, or a click that adds
 * a bond of the default length; a click on a bond gives it the tool's order.
 */
public final class BondTool extends CanvasTool {
	private BondOrder bondOrder = BondOrder.SINGLE;
	private int pressX;
	private int pressY;
	/**
	 * Set once the cursor gets more than 4 pixels from the press, and kept until the next press;
	 * it tells a drag from a click.
	 */
	private boolean dragged;

	public BondTool(final AppContext context) {
		super(context, StatusMessage.BOND);
	}

	public final void setBondOrder(final BondOrder bondOrder) {
		this.bondOrder = bondOrder;
	}

	public final BondOrder getBondOrder() {
		return bondOrder;
	}

	@Override
	protected final void onDeactivate() {
		cancelBond();
	}

	/** Drops the bond being drawn. */
	@Override
	public final void deselect() {
		cancelBond();
		context.repaint();
	}

	@Override
	protected final void mousePressed(final MouseEvent event) {
		pressX = event.getX();
		pressY = event.getY();
		dragged = false;
		final DocumentView view = context.getDocument().getInteraction();
		if (view.hovered instanceof EditorBond) {
			// Over a bond no start is set, so the release takes the re-order branch.
			return;
		}
		final EditorAtom start = view.hovered instanceof EditorAtom ? (EditorAtom) view.hovered : new EditorAtom(snap(pressX), snap(pressY));
		start.setHighlighted(true);
		view.setBondStart(start);
	}

	@Override
	protected final void mouseDragged(final MouseEvent event) {
		final DocumentView view = context.getDocument().getInteraction();
		// Straight-line distance: a move of 3 right and 3 down is about 4.24 pixels, which counts
		// as a drag.
		dragged |= Math.hypot(event.getX() - pressX, event.getY() - pressY) > 4;
		if (view.bondStart == null || !dragged) {
			return;
		}
		// A drag over another atom previews a bond onto it; elsewhere a dragging preview atom
		// follows the cursor.
		if (view.hovered instanceof EditorAtom && view.hovered != view.bondStart) {
			view.setNewAtom((EditorAtom) view.hovered);
		} else {
			final EditorAtom preview = new EditorAtom(snap(event.getX()), snap(event.getY()));
			preview.setDragging(true);
			view.setNewAtom(preview);
		}
		context.repaint();
	}

	@Override
	protected final void mouseReleased(final MouseEvent event) {
		final DocumentView view = context.getDocument().getInteraction();
		if (view.bondStart == null) {
			if (view.hovered instanceof EditorBond) {
				final EditorBond bond = (EditorBond) view.hovered;
				// A bond that already has the tool's order takes the next order instead; e.g. with
				// the tool on double, a double bond becomes triple.
				final BondEdit edit = new BondEdit(context, bond, bond.getOrder() == bondOrder ? next(bondOrder) : bondOrder);
				edit.perform();
				context.getUndoManager().addEdit(edit, true);
				context.markModified();
			}
			context.repaint();
			return;
		}
		final EditorAtom start = (EditorAtom) view.bondStart;
		// The start is never its own end, so a release over the start acts like a release over
		// empty space.
		EditorAtom end = view.hovered instanceof EditorAtom && view.hovered != start ? (EditorAtom) view.hovered : null;
		if (end == null) {
			float x = snap(event.getX());
			float y = snap(event.getY());
			if (!dragged) {
				// a click adds a bond of the default length, away from the atom's bonds
				final double angle = context.getDocument().getAtoms().contains(start)
						? StructureEdit.freeAngle(start) + (start.getBonds().size() == 1 ? Math.PI / 6 : 0) : -Math.PI / 6;
				// For an angle of -π/6 and bond length L, the end lands at start plus (0.866 L,
				// -0.5 L).
				x = start.getPosition().x + (float) (AppConfig.defaults.bondLength.value * Math.cos(angle));
				y = start.getPosition().y + (float) (AppConfig.defaults.bondLength.value * Math.sin(angle));
			}
			end = new EditorAtom(x, y);
		}
		final ArrayList<Atom> atoms = new ArrayList<Atom>();
		for (final EditorAtom atom : new EditorAtom[] { start, end }) {
			atom.setHighlighted(false);
			atom.setDragging(false);
			// Only atoms not yet in the document go into the edit, so an existing end atom isn't
			// added twice.
			if (!context.getDocument().getAtoms().contains(atom)) {
				atoms.add(atom);
			}
		}
		// A start with no structure can't be bonded yet; otherwise an existing bond between the
		// pair blocks a duplicate and nothing is added.
		if (start.getStructure() == null || start.getStructure().findBond(start, end) == null) {
			final EditorBond bond = new EditorBond(start, end);
			bond.setOrder(bondOrder);
			// The constructor put the bond into both atoms' bond lists; detach takes it out, so
			// the atoms don't hold it before the structure edit is performed.
			bond.detach();
			final ArrayList<Bond> bonds = new ArrayList<Bond>();
			bonds.add(bond);
			final StructureEdit edit = new StructureEdit(context, atoms, bonds, true);
			edit.perform();
			context.getUndoManager().addEdit(edit, true);
			context.markModified();
		}
		// Both marks are cleared on every release that had a start, so the next press begins
		// fresh.
		view.setBondStart(null);
		view.setNewAtom(null);
		context.repaint();
	}

	/** Single, double and triple follow each other; any other order gives single. */
	private static BondOrder next(final BondOrder order) {
		return order == BondOrder.SINGLE ? BondOrder.DOUBLE : order == BondOrder.DOUBLE ? BondOrder.TRIPLE : BondOrder.SINGLE;
	}
}
