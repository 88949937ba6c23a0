package unnamed;

import java.awt.Color;

/**
 * The drawing options of the editor.
 */
public final class Colors {
	/** When a bond in progress is cancelled, its start atom shows as hovered again. */
	public static final Option<Boolean> hoverBondStart = new Option<Boolean>(true);
	/** The grid that snap rounds model coordinates to; 0 or less turns snapping off. */
	public static final Option<Integer> gridSize = new Option<Integer>(0);
	/** Screen pixels per model unit. */
	public static final Option<Double> zoom = new Option<Double>(1.0);

	/** The mark of the object under the cursor. */
	public static final Swatch HOVERED = new Swatch(new Color(0, 120, 255));
	/** The mark of selected and highlighted objects. */
	public static final Swatch SELECTED = new Swatch(new Color(255, 140, 0));

	/** How wedges are read; mode 1 counts a wedge only at the atom of its narrow end. */
	public static final Stereo stereo = new Stereo();

	private Colors() {
	}

	/** The reading of stereo wedges. */
	public static final class Stereo {
		public int mode = 1;
	}

	/** A colour of the drawing's marks. */
	public static final class Swatch {
		public final Color color;

		Swatch(final Color color) {
			this.color = color;
		}

		/** The colour seen through, from 0 (clear) to 255 (solid). */
		public final Color translucent(final int alpha) {
			return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
		}
	}
}
