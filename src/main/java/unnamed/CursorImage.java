package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * An image that the image tool shows at the cursor.
 */
public final class CursorImage {
	private final BufferedImage image;
	private RenderingHints hints;

	public CursorImage(final BufferedImage image) {
		this.image = image;
	}

	public final BufferedImage getImage() {
		return image;
	}

	public final void setHints(final RenderingHints hints) {
		this.hints = hints;
	}

	/** Draws the image with its top-left corner at the origin. */
	public final void draw(final Graphics2D g) {
		if (hints != null) {
			// The hints are added to the caller's graphics and stay set after drawing.
			g.addRenderingHints(hints);
		}
		// A BufferedImage is drawn in full at once, so no observer is needed.
		g.drawImage(image, 0, 0, null);
	}
}
