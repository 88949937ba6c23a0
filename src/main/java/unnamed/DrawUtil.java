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
		// The lists are raw, so every atom must be an EditorAtom or the cast throws; bonds of
		// other kinds are skipped.
		for (final Object atom : atoms) {
			((EditorAtom) atom).setAutoLabel(autoLabel);
			// Labels follow autoLabel in every mode; only STANDARD resets the marks.
			if (mode == RenderMode.STANDARD) {
				((EditorAtom) atom).setHighlighted(false);
				((EditorAtom) atom).setHovered(false);
				((EditorAtom) atom).setSelected(false);
			}
		}
		for (final Object bond : bonds) {
			if (mode == RenderMode.STANDARD && bond instanceof EditorBond) {
				((EditorBond) bond).setHighlighted(false);
				((EditorBond) bond).setHovered(false);
			}
		}
	}
}
