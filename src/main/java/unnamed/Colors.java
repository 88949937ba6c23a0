package unnamed;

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

	private Colors() {
	}
}
