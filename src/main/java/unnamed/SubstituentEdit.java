/*
 * Swaps an atom's element symbol as an undoable edit, holding both the new and the former symbol.
 */
package unnamed;

/**
 * Changes the element of an atom.
 */
public final class SubstituentEdit extends EditAction {
	private final EditorAtom atom;
	private final String symbol;
	private final String oldSymbol;

	public SubstituentEdit(final AppContext context, final EditorAtom atom, final String symbol) {
		super(context);
		this.atom = atom;
		this.symbol = symbol;
		// The old symbol is read at construction, so revert restores what the atom had when the
		// edit was made.
		this.oldSymbol = atom.getSymbol();
	}

	@Override
	public final void apply() {
		atom.setSymbol(symbol);
	}

	@Override
	public final void revert() {
		atom.setSymbol(oldSymbol);
	}

	@Override
	public final String describe() {
		return "Changed " + oldSymbol + " to " + symbol;
	}
}
