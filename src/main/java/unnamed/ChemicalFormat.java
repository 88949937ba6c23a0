/*
 * Lists twenty chemical file formats. Each constant keeps the display name and extension given in
 * its declaration, and builds its own warning setting from its name and its position when the
 * constant is created.
 */
package unnamed;

/**
 * The chemical file formats, each with its file extension and the setting that warns when a
 * drawing holds objects the format can't keep.
 */
public enum ChemicalFormat {
	ICL("ICL Document", "icl"), CDX("ChemDraw Binary", "cdx"), CDXML("ChemDraw XML", "cdxml"), CML("Chemical Markup Language", "cml"),
	CUBE("Gaussian Cube", "cube"), GJF("Gaussian Input", "gjf"), INCHI("IUPAC InChI", "inchi"), JCAMP("JCAMP-DX", "jdx"),
	MOL("MDL MOLFile", "mol"), SDF("MDL SDFile", "sdf"), RXN("MDL RXNFile", "rxn"), RDF("MDL RDFile", "rdf"),
	PDB("RCSB Protein Data Bank", "pdb"), PDBML("RCSB PDBML", "xml"), BCIF("RCSB BinaryCIF", "bcif"), MMCIF("RCSB mmCIF", "cif"),
	SKC("ISIS Sketch", "skc"), TGF("ISIS Transportable Graphics", "tgf"), SMILES("Daylight SMILES", "smi"), XYZ("XYZ", "xyz");

	private final String displayName;
	private final String extension;
	private final RuleTopic warningSetting;

	ChemicalFormat(final String displayName, final String extension) {
		this.displayName = displayName;
		this.extension = extension;
		// The setting's name and id come from the constant itself. PDBML gives
		// "format_warning_pdbml" and "w13", so reordering the constants changes the ids of all
		// that move.
		this.warningSetting = new RuleTopic(true, "format_warning_" + name().toLowerCase(), "w" + ordinal());
	}

	public final String getDisplayName() {
		return displayName;
	}

	public final String getExtension() {
		return extension;
	}

	public final RuleTopic getWarningSetting() {
		return warningSetting;
	}
}
