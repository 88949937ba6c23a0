package unnamed;

/**
 * Flips a bond: the side of a double bond's second line, or the narrow end of a wedge.
 */
public final class FlipEdit extends EditAction {
	private final EditorBond bond;

	public FlipEdit(final AppContext context, final EditorBond bond) {
		super(context);
		this.bond = bond;
	}

	@Override
	public final void apply() {
		bond.setFlipped(!bond.isFlipped());
	}

	@Override
	public final void revert() {
		// Flipping twice restores the bond, so undoing is the same toggle.
		apply();
	}

	@Override
	public final String describe() {
		return "Flipped a bond";
	}
}
