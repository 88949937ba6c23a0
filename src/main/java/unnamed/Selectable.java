package unnamed;

/**
 * An object of the drawing that the cursor can hover and a tool can highlight.
 */
public interface Selectable {
	/**
	 * Highlighting and hovering are separate states; either can be on without the other.
	 */
	void setHighlighted(boolean highlighted);

	void setHovered(boolean hovered);
}
