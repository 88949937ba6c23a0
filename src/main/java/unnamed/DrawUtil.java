package unnamed;

import java.util.ArrayList;

/**
 * Readies atoms and bonds read from a file for drawing.
 */
public final class DrawUtil {
	private DrawUtil() {
	}

	/** In STANDARD mode clears the marks; labels follow the atoms when autoLabel is set. */
	public static void prepare(final AppContext app, final ArrayList atoms, final ArrayList bonds, final RenderMode mode,
			final boolean autoLabel) {
		for (final Object atom : atoms) {
			((Atom2) atom).setAutoLabel(autoLabel);
			if (mode == RenderMode.STANDARD) {
				((Atom2) atom).setHighlighted(false);
				((Atom2) atom).setHovered(false);
				((Atom2) atom).setSelected(false);
			}
		}
		for (final Object bond : bonds) {
			if (mode == RenderMode.STANDARD && bond instanceof RingBond) {
				((RingBond) bond).setHighlighted(false);
				((RingBond) bond).setHovered(false);
			}
		}
	}
}
