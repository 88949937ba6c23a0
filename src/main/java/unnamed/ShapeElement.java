package unnamed;

import java.awt.Color;

/**
 * A drawn shape's style: filled, outlined, and its colour.
 */
public abstract class ShapeElement {
	protected boolean filled;
	/**
	 * New shapes start outlined in black and unfilled.
	 */
	protected boolean outlined = true;
	protected Color color = Color.BLACK;

	public final void setFilled(final boolean filled) {
		this.filled = filled;
	}

	public final void setOutlined(final boolean outlined) {
		this.outlined = outlined;
	}

	public final void setColor(final Color color) {
		this.color = color;
	}
}
