package unnamed;

/**
 * The base of every descriptor: calculate(structure) keeps the structure (and, for a Molecule,
 * the molecule), then returns the descriptor's value, which it gives by overriding
 * calculateValue(), or the default when it is not applicable.
 */
public abstract class Descriptor {
	private final String name;
	private final float defaultValue;
	protected Molecule molecule;
	protected Structure structure;
	protected boolean requiresHydrogens;
	protected boolean expensive;
	protected boolean experimental;
	protected boolean usesFragments;
	protected boolean usesStructure;
	protected boolean integerValued;
	protected boolean normalized;
	/** Cleared by a descriptor whose value could not be found for the last structure. */
	protected boolean valid = true;

	protected Descriptor(final String name, final float defaultValue) {
		this.name = name;
		this.defaultValue = defaultValue;
	}

	public final String getName() {
		return name;
	}

	/** Whether the value can be found for the last structure given. */
	protected boolean isApplicable() {
		// A missing or empty structure gives the default without calling calculateValue.
		return structure != null && !structure.getAtoms().isEmpty();
	}

	protected Object calculateValue() {
		return defaultValue;
	}

	/**
	 * The value for the structure, or the default (NaN) when not applicable. A descriptor that
	 * requires hydrogens, or types atoms by fragments, works on a copy of a molecule whose hydrogens
	 * are atoms.
	 */
	public final Object calculate(final Structure structure) {
		// Only a Molecule is standardized; any other Structure is used as given, even when
		// hydrogens are required.
		this.structure = (requiresHydrogens || usesFragments) && structure instanceof Molecule
				? new Standardizer().standardize((Molecule) structure, true) : structure;
		// molecule is null for a structure that is not a Molecule, so subclasses must check it.
		this.molecule = this.structure instanceof Molecule ? (Molecule) this.structure : null;
		// Reset for each call, so a failure on an earlier structure does not carry over.
		valid = true;
		// The default is boxed as a Float; calculateValue may return any type.
		return isApplicable() ? calculateValue() : Float.valueOf(defaultValue);
	}

	/** The unit's text, empty for a plain number. */
	public String getUnits() {
		return "";
	}
}
