package unnamed;

/**
 * Changes the charge of an atom by a delta; repeated presses add to the same edit.
 */
public final class ChargeEdit extends EditAction {
	private final EditorAtom atom;
	private float delta;

	public ChargeEdit(final AppContext context, final EditorAtom atom, final float delta) {
		super(context);
		this.atom = atom;
		this.delta = delta;
	}

	public final EditorAtom getAtom() {
		return atom;
	}

	/** Adds to the change this edit stands for; the caller changes the atom itself. */
	public final void addDelta(final float more) {
		// Only the recorded delta changes here.
		delta += more;
	}

	public final float getDelta() {
		return delta;
	}

	@Override
	public final void apply() {
		atom.setCharge(atom.getCharge() + delta);
	}

	@Override
	public final void revert() {
		// Subtracts the whole accumulated delta, undoing every merged press at once.
		atom.setCharge(atom.getCharge() - delta);
	}

	@Override
	public final String describe() {
		// Positive values get a plus; a delta of 2 shows "+2", and -0.4 rounds to 0 with no sign.
		return "Changed the charge by " + (delta > 0 ? "+" : "") + Math.round(delta);
	}
}
