package unnamed;

/**
 * The layout constraints of a widget's content.
 */
public final class GridConstraints extends LayoutConstraints {
	@Override
	public GridConstraints next() {
		return (GridConstraints) super.next();
	}
}
