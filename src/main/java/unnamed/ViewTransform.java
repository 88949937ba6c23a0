package unnamed;

/**
 * Where a table lies: a fraction f of its width is at offsetX + scaleX * f, likewise for its height.
 */
public final class ViewTransform {
	public final float offsetX;
	public final float offsetY;
	public final float scaleX;
	public final float scaleY;

	/**
	 * With offsetX 10 and scaleX 200, half the width (f = 0.5) lies at 110.
	 */
	public ViewTransform(final float offsetX, final float offsetY, final float scaleX, final float scaleY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
}
