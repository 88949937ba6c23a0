package unnamed;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * The box round structures (and items).
 */
public final class StructureBounds {
	private StructureBounds() {
	}

	/** The union of the molecules' boxes, widened for labels when asked, and of the items' boxes given. */
	public static Rectangle2D compute(final ArrayList structures, final ArrayList items, final boolean withLabels) {
		Rectangle2D box = null;
		for (final Object structure : structures) {
			// Non-molecules and empty molecules add nothing to the box.
			if (structure instanceof Molecule && !((Molecule) structure).isEmpty()) {
				final Rectangle2D b = ((Molecule) structure).getBoundingBox(withLabels);
				box = box == null ? b : box.createUnion(b);
			}
		}
		// A null item list counts as no items.
		for (final Object item : items == null ? new ArrayList() : items) {
			final Rectangle2D b = ((Handle) item).getBox();
			box = box == null ? b : box.createUnion(b);
		}
		// When there is nothing to bound, the result is an empty box at the origin, never null.
		return box == null ? new Rectangle2D.Float() : box;
	}
}
