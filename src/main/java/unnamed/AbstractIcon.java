package unnamed;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * A drawn icon of a fixed size; subclasses paint it in getColor().
 */
public abstract class AbstractIcon extends ImageIcon {
	private final Owner owner;
	protected final int width;
	protected final int height;

	protected AbstractIcon(final Owner owner, final int width, final int height) {
		// A transparent ARGB image of the icon's size.
		super(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
		this.owner = owner;
		this.width = width;
		this.height = height;
	}

	/** Dark grey, or light grey while the owner is disabled. */
	protected final Color getColor() {
		// A null owner counts as enabled.
		return owner == null || owner.isEnabled() ? Color.DARK_GRAY : Color.LIGHT_GRAY;
	}
}
