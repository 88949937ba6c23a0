package unnamed;

import javax.vecmath.Point2f;

/**
 * A shaping point of a handle, with the base position it returns to.
 */
public final class ControlPoint extends Point2f {
	private final float baseX;
	private final float baseY;

	public ControlPoint(final float baseX, final float baseY) {
		// Starts at its base; the base stays fixed while the point moves.
		super(baseX, baseY);
		this.baseX = baseX;
		this.baseY = baseY;
	}

	public final float getBaseX() {
		return baseX;
	}

	public final float getBaseY() {
		return baseY;
	}
}
