package unnamed;

/**
 * How an atom's label is written: as a recognised abbreviation (digits as subscripts, no
 * hydrogens added) or as an element with its hydrogens. refresh() looks the label up again.
 */
public final class TextStyle {
	private final Atom atom;
	private Abbreviation abbreviation;

	TextStyle(final Atom atom) {
		this.atom = atom;
		refresh();
	}

	public void refresh() {
		// A symbol that names an element never counts as an abbreviation, even if the store has
		// it. The lookup uses the exact symbol.
		abbreviation = ElementTable.elements.containsKey(atom.getSymbol()) ? null : AbbreviationStore.entries.get(atom.getSymbol());
	}

	/** The abbreviation the label stands for, or null. */
	public Abbreviation getAbbreviation() {
		return abbreviation;
	}

	/** The label as drawn. */
	public String format(final String label) {
		if (abbreviation == null) {
			return label;
		}
		final StringBuilder text = new StringBuilder();
		for (final char c : atom.getSymbol().toCharArray()) {
			// Digits become subscript digits from U+2080 on, so "CO2" is drawn as "CO₂". The label
			// argument is not used on this path.
			text.append(Character.isDigit(c) ? (char) ('\u2080' + c - '0') : c);
		}
		return text.toString();
	}
}
