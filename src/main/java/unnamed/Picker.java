package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Finds the object of the drawing under a model point and makes it the hovered object.
 */
public final class Picker {
	private final AppContext context;
	private final ArrayList<Class> filter = new ArrayList<Class>();

	public Picker(final AppContext context) {
		this.context = context;
	}

	/** Item classes that a filtered pick takes besides the kinds it is asked for. */
	public final Collection<Class> getFilter() {
		return filter;
	}

	/**
	 * Hovers the nearest atom within 8 units (with atoms), else the nearest bond within 5 (with
	 * bonds), else the topmost item under the point (with items, or, filtered, an item of a class
	 * in the filter, or a table when the filter holds table cells); returns it, or null.
	 */
	public final Selectable pick(final float x, final float y, final boolean atoms, final boolean bonds, final boolean items,
			final boolean filtered) {
		final Document document = context.getDocument();
		Selectable found = null;
		// Atoms count only when strictly closer than 8 units, and each closer one replaces the
		// last. Of two equally near atoms, the first listed is kept.
		double best = 8;
		for (final Atom atom : atoms ? document.getAtoms() : new ArrayList<Atom>()) {
			final double d = Math.hypot(atom.getPosition().x - x, atom.getPosition().y - y);
			if (d < best) {
				best = d;
				found = (EditorAtom) atom;
			}
		}
		// Bonds get their own 5-unit radius, and are searched only when no atom was found, so an
		// atom always wins over a bond.
		best = 5;
		for (final Bond bond : found == null && bonds ? document.getBonds() : new ArrayList<Bond>()) {
			final double d = ((EditorBond) bond).distanceTo(x, y);
			if (d < best) {
				best = d;
				found = (EditorBond) bond;
			}
		}
		// Runs from the last item to the first and stops at the first hit, so the last item in the
		// list wins over any it overlaps.
		for (int i = document.getItems().size() - 1; found == null && i >= 0; i--) {
			final Item item = document.getItems().get(i);
			final boolean table = item instanceof SpreadsheetModel;
			// A table passes the filter either by its own class or when the filter holds
			// RichTextCell.
			if (item.contains(x, y) && (items || filtered && (filter.contains(item.getClass()) || table && filter.contains(RichTextCell.class)))) {
				found = item;
				// A table hit also activates its cell handle and selects the cell under the point.
				if (table) {
					((SpreadsheetModel) item).setActiveHandle(HandleType.TABLE_CELL);
					((SpreadsheetModel) item).setSelectedCell(x, y);
				}
			}
		}
		final DocumentView view = document.getInteraction();
		// Hover flags change only when the hovered object changes, and the old object is cleared
		// before the new one is set.
		if (view.hovered != found) {
			if (view.hovered != null) {
				view.hovered.setHovered(false);
			}
			if (found != null) {
				found.setHovered(true);
			}
			view.setHovered(found);
		}
		return found;
	}
}
