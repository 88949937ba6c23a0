package unnamed;

import java.awt.RenderingHints;

/**
 * The rendering hints of the drawing: antialiased shapes and text, quality interpolation.
 */
public final class RenderSupport {
	private RenderSupport() {
	}

	public static RenderingHints getHints() {
		// A new object on each call, so a caller may add hints without affecting the others.
		final RenderingHints hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// Bicubic applies only when images are scaled, at more cost than bilinear.
		hints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		return hints;
	}
}
