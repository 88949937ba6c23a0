/*
 * Builds the chemical settings tab. It starts with two general options and an ICL section that
 * holds the image-embedding option. It then adds one section for each remaining ChemicalFormat
 * constant, in enum order. Each section has a heading chosen by one switch and format-specific
 * options chosen by a second switch. Every section ends with a check box bound to that format's
 * compatibility-warning setting and an empty spacer row. The apply and reset overrides are empty.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JLabel;

/**
 * Settings tab for chemical file formats. ICL gets its own section first. Every other format in
 * ChemicalFormat.values() gets a section unless it appears in formats.
 */
public final class ChemicalSettingsPanel extends SettingsTab
{
	/**
	 * ICL is in this list so the loop does not add a second ICL section after the one the
	 * constructor builds.
	 */
	private static final ArrayList<ChemicalFormat> formats;
	
	static
	{
		formats = new ArrayList<ChemicalFormat>();
		
		formats.add(ChemicalFormat.ICL);
		formats.add(ChemicalFormat.SDF);
		formats.add(ChemicalFormat.RXN);
		formats.add(ChemicalFormat.RDF);
		formats.add(ChemicalFormat.CDXML);
		formats.add(ChemicalFormat.TGF);
		formats.add(ChemicalFormat.BCIF);
		formats.add(ChemicalFormat.MMCIF);
		formats.add(ChemicalFormat.PDBML);
	}
	
	public ChemicalSettingsPanel()
	{
		super("Chemical", "chemical");
		
		addColumnHeaders();
		
		// The first argument of addIoOption follows the labels. Options described as input use 0,
		// most output-side options use 1, and the SMILES vendor extensions option uses 2.
		addIoOption(0, "Input Partial Charges", new SettingCheckBox(Settings.INPUT_PARTIAL_CHARGES, ""));
		addIoOption(1, "Center Output in Molecular Formats", new SettingCheckBox(Settings.CENTER_OUTPUT, ""));
		addHeading(ChemicalFormat.ICL.getDisplayName());
		addIoOption(1, "Embed Images", new SettingCheckBox(Settings.EMBED_IMAGES, ""));
		addDescription("Embedding images will result in larger save files, but the documents will open on other computers without needing to first find the images. If there are pasted images in a document (rather than loaded from a file), allow the embedding of images to save them properly.");

		// formats listed above are covered by the section of a related format
		for(ChemicalFormat type: ChemicalFormat.values())
		{
			// contains is a linear scan of the nine listed formats, run once for each enum
			// constant.
			if(!formats.contains(type))
			{
				// This switch only picks the heading. The four grouping formats get an HTML
				// heading that names every extension their section covers, and every other format
				// gets its display name.
				switch(type)
				{
					case CDX:
						addHeading("<html>ChemDraw Files <small>(CDX, CDXML)</small></html>");
						break;
					case SKC:
						addHeading("<html>ISIS Sketch Files <small>(SKC, TGF)</small></html>");
						break;
					case PDB:
						addHeading("<html>RCSB Macromolecular Files <small>(PDB, ENT, PDBML, BCIF, MCIF, MMCIF)</small></html>");
						break;
					case MOL:
						addHeading("<html>MDL Connection Table Files <small>(MOL, SDF, RXN, RDF)</small></html>");
						break;
					default:
						addHeading(type.getDisplayName());
				}
				
				// This switch adds the format-specific options. A format with no case here gets no
				// options, so its section holds only the warning box and the spacer.
				switch(type)
				{
					case CDX:
						addIoOption(0, "Combine Multiple Pages on Input", new SettingCheckBox(Settings.COMBINE_MULTIPLE_PAGES, ""));
						addIoOption(0, "Breakup Groups on Input", new SettingCheckBox(Settings.BREAKUP_GROUPS, ""));
						addIoOption(0, "Discard Lone Invisible Atoms", new SettingCheckBox(Settings.DISCARD_LONE_INVISIBLE_ATOMS, ""));						
						break;
					case SKC:
						// The subheadings separate options for the single extension from options
						// for the whole group. In the SKC section, nothing but the warning box
						// follows the trailing "All" subheading.
						addSubheading("SKC only");
						// The int and label arrays pair by position. Current System stores 1, Big
						// Endian stores 2 and Little Endian stores 0, so the displayed order
						// differs from the numeric order.
						addIoOption(1, "Binary Output Format", new SettingComboBox(Settings.SKC_BINARY_OUTPUT_FORMAT, new int[]{1, 2, 0}, new String[]{"Current System", "Big Endian", "Little Endian"}));
						addSubheading("All");
						break;
					case PDB:
						addSubheading("PDB only");
						addIoOption(0, "Read CONECT Records", new SettingCheckBox(Settings.PDB_READ_CONECT_RECORDS, ""));
						addIoOption(1, "Output Higher Bond Orders (unofficial)", new SettingCheckBox(Settings.PDB_OUTPUT_HIGHER_BOND_ORDERS, ""));
						addSubheading("All");
						addIoOption(0, "Deduce Covalent Bonds If None Found", new SettingCheckBox(Settings.PDB_DEDUCE_COVALENT_BONDS, ""));
						break;
					case MOL:
						addSubheading("SDF only");
						addIoOption(0, "Input Data Records as Tables", new SettingComboBox(Settings.SDF_DATA_RECORDS_AS_TABLES, new int[]{0, 1, 2}, new String[]{"Never", "Horizontally", "Vertically"}));
						addIoOption(1, "Output FAIR Data Headers", new SettingCheckBox(Settings.SDF_OUTPUT_FAIR_HEADERS, ""));
						addIoOption(1, "Output eCTD Data Headers", new SettingCheckBox(Settings.SDF_OUTPUT_ECTD_HEADERS, ""));
						addSubheading("All");
						// The stored values are the StereoGroup constants ABSOLUTE, AND and OR, in
						// that order.
						addIoOption(0, "No Chiral Flag, Input Centers as", new SettingComboBox(Settings.MOL_NO_CHIRAL_FLAG_CENTERS, new int[]{StereoGroup.ABSOLUTE, StereoGroup.AND, StereoGroup.OR}, new String[]{"Absolute", "And", "Or"}));
						// A SettingChoice takes two labels for the two alternatives of its
						// setting.
						addIoOption(1, "Bond Length Conversion", new SettingChoice(Settings.MOL_BOND_LENGTH_CONVERSION, "Standard Bond Length", "Current Bond Length"));
						addIoOption(1, "Output V3000 Extended Connection Table", new SettingCheckBox(Settings.MOL_OUTPUT_V3000, ""));
						addIoOption(1, "Output Hydrogen Counts", new SettingCheckBox(Settings.MOL_OUTPUT_HYDROGEN_COUNTS, ""));
						addIoOption(1, "Output Atom Stereo Parity", new SettingCheckBox(Settings.MOL_OUTPUT_STEREO_PARITY, ""));
						break;
					case CML:
						addIoOption(1, "Output Dimension", new SettingComboBox(Settings.CML_OUTPUT_DIMENSION, new int[]{2, 3}, new String[]{"2D", "3D"}));
						addIoOption(1, "Store Data in Arrays", new SettingCheckBox(Settings.CML_STORE_DATA_IN_ARRAYS, ""));
						addIoOption(1, "Store Reaction Molecules", new SettingChoice(Settings.CML_STORE_REACTION_MOLECULES, "in Reaction", "as Separate Molecules"));
						break;
					case CUBE:
						// The second label is built from the Unicode angstrom sign followed by the
						// rest of the word.
						addIoOption(1, "Output Unit", new SettingChoice(Settings.CUBE_OUTPUT_UNIT, "Bohr", UnicodeSymbol.ANGSTROM_SIGN.toString() + "ngstr\u00f6m"));
						break;
					case GJF:
						addIoOption(1, "Output Atom ID Type", new SettingComboBox(Settings.GJF_ATOM_ID_TYPE, new int[]{0, 1, 2}, new String[]{"Atomic Number", "Element Symbol", "Unique ID"}));
						addIoOption(1, "Output Z-matrix", new SettingCheckBox(Settings.GJF_OUTPUT_ZMATRIX, ""));
						addIoOption(1, "Use Variables in Output (Z-matrix only)", new SettingCheckBox(Settings.GJF_USE_VARIABLES, ""));
						break;
					case INCHI:
						addIoOption(1, "Include Auxiliary Information", new SettingCheckBox(Settings.INCHI_AUXILIARY_INFORMATION, ""));
						addIoOption(1, "Include InChI Key", new SettingCheckBox(Settings.INCHI_INCLUDE_KEY, ""));
						break;
					case JCAMP:
						addIoOption(0, "Convert Hz to PPM", new SettingCheckBox(Settings.JCAMP_CONVERT_HZ_TO_PPM, ""));
						break;
					case SMILES:
						addIoOption(2, "Use iChemLabs Extensions", new SettingCheckBox(Settings.SMILES_VENDOR_EXTENSIONS, ""));
						addIoOption(0, "Kekulize Input", new SettingCheckBox(Settings.SMILES_KEKULIZE_INPUT, ""));
						addIoOption(0, "Infer Ambiguous Double Bonds on Input", new SettingCheckBox(Settings.SMILES_INFER_DOUBLE_BONDS, ""));
						addIoOption(0, "Asterisk (*) as Query on Input", new SettingCheckBox(Settings.SMILES_ASTERISK_AS_QUERY, ""));
						addIoOption(1, "Output Aromaticity", new SettingCheckBox(Settings.SMILES_OUTPUT_AROMATICITY, ""));
						addIoOption(1, "Output All Explicit Hydrogens", new SettingCheckBox(Settings.SMILES_OUTPUT_EXPLICIT_HYDROGENS, ""));
						addIoOption(1, "Output Stereochemistry", new SettingCheckBox(Settings.SMILES_OUTPUT_STEREOCHEMISTRY, ""));
						addIoOption(1, "Output Implied Double Bond Stereo", new SettingCheckBox(Settings.SMILES_OUTPUT_IMPLIED_DOUBLE_BOND_STEREO, ""));
						break;
					case XYZ:
						addIoOption(1, "Atom Identifier", new SettingChoice(Settings.XYZ_ATOM_IDENTIFIER, "Symbol", "Atomic Number"));
						break;
				}
				
				// Each format constant supplies its own warning setting, so every section gets
				// this box, including sections with no other options.
				addIoOption(1, "Warn about object compatibility", new SettingCheckBox(type.getWarningSetting(), ""));

				// An empty label row separates one format's section from the next.
				addOption("", new JLabel(""));
			}
		}
	}

	@Override
	public final void apply()
	{
	}

	@Override
	public final void reset()
	{
	}
}
