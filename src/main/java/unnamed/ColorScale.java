package unnamed;

import java.awt.Color;

/**
 * Colours spread over a palette.
 */
public final class ColorScale {
	/** A rainbow from red to violet. */
	public static final Color[] palette = { new Color(230, 25, 25), new Color(245, 150, 20), new Color(230, 210, 20),
			new Color(40, 180, 60), new Color(20, 170, 200), new Color(40, 80, 220), new Color(150, 50, 200) };

	private ColorScale() {
	}

	/** The colour at step i of n along the palette, blending between its neighbours. */
	public static Color interpolate(final int i, final int n, final Color[] palette) {
		// Maps i onto 0..length-1, and an n of 0 or 1 gives the first colour; i=3, n=5 with seven
		// colours gives 4.5, halfway between palette[4] and palette[5].
		final float at = n <= 1 ? 0f : (float) i / (n - 1) * (palette.length - 1);
		// The clamps keep the last step on the last colour.
		final int low = Math.min((int) at, palette.length - 1);
		final int high = Math.min(low + 1, palette.length - 1);
		final float t = at - low;
		return new Color(Math.round(palette[low].getRed() * (1 - t) + palette[high].getRed() * t),
				Math.round(palette[low].getGreen() * (1 - t) + palette[high].getGreen() * t),
				Math.round(palette[low].getBlue() * (1 - t) + palette[high].getBlue() * t));
	}
}
