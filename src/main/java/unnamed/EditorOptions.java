package unnamed;

import java.awt.Color;

/**
 * The drawing options of the editor.
 */
public final class EditorOptions {
	/** When a bond in progress is cancelled, its start atom shows as hovered again. */
	public static final Option<Boolean> hoverBondStart = new Option<Boolean>(true);
	/** The grid that snap rounds model coordinates to; 0 or less turns snapping off. */
	public static final Option<Integer> gridSize = new Option<Integer>(0);
	/** Screen pixels per model unit. */
	public static final Option<Double> zoom = new Option<Double>(1.0);

	/** The colour of a value out of its range. */
	public static final Option<Color> WARNING = new Option<Color>(new Color(200, 0, 0));
	/** The mark of the object under the cursor. */
	public static final Swatch HOVERED = new Swatch(new Color(0, 120, 255));
	/** The mark of selected and highlighted objects. */
	public static final Swatch SELECTED = new Swatch(new Color(255, 140, 0));

	/** Whether a placed template snaps to angles (a held Alt inverts it). */
	public static final Option<Boolean> snapSettings = new Option<Boolean>(true);
	/** Whether a placed template scales to the drag (a held Shift inverts it). */
	public static final Option<Boolean> scaleBonds = new Option<Boolean>(false);
	/** Whether template atoms that land on document atoms merge with them. */
	public static final Option<Boolean> removeOverlaps = new Option<Boolean>(true);
	/** How near two atoms must be to merge. */
	public static final Option<Float> overlapDistance = new Option<Float>(8f);
	/** Whether edits are grouped. */
	public static final Flag grouping = new Flag(false);
	/** Whether dragging with a template places it. */
	public static final Flag dragging = new Flag(false);

	/** Whether the Properties panel shows the document's only molecule when nothing is selected. */
	public static final Option<Boolean> useSoleMoleculeWhenNoSelection = new Option<Boolean>(true);
	/** The font family of labels and of copied text. */
	public static final Option<String> fontFamily = new Option<String>(java.awt.Font.SANS_SERIF);

	/** How wedges are read; mode 1 counts a wedge only at the atom of its narrow end. */
	public static final Stereo stereo = new Stereo();

	/**
	 * No instances; every option is static and shared by the whole program.
	 */
	private EditorOptions() {
	}

	/** A switch. */
	public static final class Flag {
		/**
		 * Public and mutable, read and set directly, with no notice of changes.
		 */
		public boolean enabled;

		Flag(final boolean enabled) {
			this.enabled = enabled;
		}
	}

	/** The reading of stereo wedges. */
	public static final class Stereo {
		/**
		 * Starts at 1, the narrow-end reading.
		 */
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
			// Color rejects an alpha outside 0 to 255 with IllegalArgumentException. An alpha of
			// 90 covers about 35 percent.
			return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
		}
	}
}
