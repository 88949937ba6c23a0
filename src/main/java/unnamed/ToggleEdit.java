package unnamed;

/**
 * Steps a toggle item to its next (right) or previous state.
 */
public final class ToggleEdit extends EditAction {
	private final ToggleItem item;
	private final int step;

	public ToggleEdit(final AppContext context, final ToggleItem item, final boolean right) {
		super(context);
		this.item = item;
		// revert steps by the opposite amount, so apply followed by revert returns the item to the
		// state it had.
		this.step = right ? 1 : -1;
	}

	@Override
	public final void apply() {
		item.step(step);
	}

	@Override
	public final void revert() {
		item.step(-step);
	}

	@Override
	public final String describe() {
		return "Toggled an item";
	}
}
