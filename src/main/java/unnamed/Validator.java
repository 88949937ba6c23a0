package unnamed;

/**
 * Checks that the document holds a structure worth keeping: at least one atom, each of a known
 * element.
 */
public final class Validator {
	private static final Validator instance = new Validator();

	public static Validator getInstance() {
		return instance;
	}

	public boolean isValid() {
		final Document document = AppState.instance.getDocument();
		// An empty drawing is invalid.
		if (document.getAtoms().isEmpty()) {
			return false;
		}
		for (final Atom atom : document.getAtoms()) {
			// A single atom whose symbol is not in ElementTable fails the whole document.
			if (!ElementTable.elements.containsKey(atom.getSymbol())) {
				return false;
			}
		}
		return true;
	}
}
