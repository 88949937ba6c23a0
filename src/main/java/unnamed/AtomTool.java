/*
 * Changes the hovered atom to the chosen element through a substituent edit, or adds one atom of
 * that element at the snapped release point through a structure edit. Either edit is performed,
 * handed to the undo manager, and then the document is marked modified and repainted.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

/**
 * Places atoms of a chosen element, or turns a clicked atom into that element.
 */
public final class AtomTool extends CanvasTool {
	private String symbol = Element.CARBON.getSymbol();

	public AtomTool(final AppContext context) {
		super(context, StatusMessage.ATOM);
	}

	public final String getSymbol() {
		return symbol;
	}

	public final void setSymbol(final String symbol) {
		this.symbol = symbol;
	}

	@Override
	protected final void mouseReleased(final MouseEvent event) {
		final Selectable hovered = context.getDocument().getInteraction().hovered;
		final EditAction edit;
		if (hovered instanceof EditorAtom) {
			if (((EditorAtom) hovered).getSymbol().equals(symbol)) {
				// An atom that already has the chosen element gets no edit, so nothing empty lands
				// on the undo stack.
				return;
			}
			edit = new SubstituentEdit(context, (EditorAtom) hovered, symbol);
		} else {
			final ArrayList<Atom> atoms = new ArrayList<Atom>();
			atoms.add(new EditorAtom(symbol, snap(event.getX()), snap(event.getY())));
			edit = new StructureEdit(context, atoms, new ArrayList<Bond>(), true);
		}
		edit.perform();
		context.getUndoManager().addEdit(edit, true);
		context.markModified();
		context.repaint();
	}
}
