package unnamed;

/**
 * The groups the legend tells apart: aromatic and antiaromatic rings (by Hueckel's rule), the
 * functional groups (each with its SMARTS definition, parsed once), and unclassified atoms.
 */
public enum Aromaticity {
	/**
	 * The two ring classes and UNKNOWN have no definition, so getStructure returns null for them.
	 */
	AROMATIC("Aromatic Ring", null), ANTI_AROMATIC("Antiaromatic Ring", null), UNKNOWN("Unclassified", null),
	CARBOXYLIC_ACID("Carboxylic Acid", "[CX3](=O)[OX2H1]"), ESTER("Ester", "[#6][CX3](=O)[OX2H0][#6]"),
	AMIDE("Amide", "[NX3][CX3](=[OX1])"), ALDEHYDE("Aldehyde", "[CX3H1](=O)[#6]"), KETONE("Ketone", "[#6][CX3](=O)[#6]"),
	ALCOHOL("Alcohol", "[#6][OX2H1]"), ETHER("Ether", "[OD2]([#6])[#6]"), AMINE("Amine", "[NX3][#6]"),
	NITRILE("Nitrile", "[NX1]#[CX2]"), NITRO("Nitro", "[N+](=O)[O-]"), THIOL("Thiol", "[#16X2H1]"),
	HALIDE("Halide", "[F,Cl,Br,I]"), ALKENE("Alkene", "[CX3]=[CX3]"), ALKYNE("Alkyne", "[CX2]#[CX2]");

	/**
	 * The display name; the enum's own name() still gives the constant's name.
	 */
	private final String name;
	private final String definition;
	/**
	 * Parsed on the first getStructure call and kept. The check is unsynchronised, so two threads
	 * may each parse it once.
	 */
	private RingPattern structure;

	Aromaticity(final String name, final String definition) {
		this.name = name;
		this.definition = definition;
	}

	public String getName() {
		return name;
	}

	/** The SMARTS definition, or null for the ring classes and unclassified atoms. */
	public String getDefinition() {
		return definition;
	}

	/** The parsed definition, the same instance each time; null without a definition. */
	public RingPattern getStructure() {
		if (structure == null && definition != null) {
			structure = new RingPattern(definition);
		}
		return structure;
	}
}
