/*
 * Holds the application's preferences as shared public constants, each a Setting whose public
 * value field any holder reads and changes in place. On/off preferences are RuleTopic with ids
 * b300 to b343, numeric ones are ChoiceTopic with ids i100 to i118, and the one text preference is
 * a StringTopic with id s100. all() gathers them with the per-format and per-mode settings into
 * one new list, so a caller can load, save or reset every preference in a single pass.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The preferences that the Preferences dialog's tabs show and change.
 */
public final class Settings {
	/**
	 * Unlike the naming topics, several of these start true; reset() brings each back to the
	 * default given here, not to false.
	 */
	public static final RuleTopic AUTOSAVE_ENABLED = new RuleTopic(true, "autosave_enabled", "b300");
	/**
	 * The second argument is the name that save() writes as the name attribute and the third is
	 * the id attribute; here the name carries a cdx_ prefix that the constant lacks.
	 */
	public static final RuleTopic BREAKUP_GROUPS = new RuleTopic(false, "cdx_breakup_groups", "b301");
	public static final RuleTopic CENTER_OUTPUT = new RuleTopic(false, "output_center", "b302");
	public static final RuleTopic CHEMICAL_OUTPUT_OPTIONS = new RuleTopic(false, "save_chemical_output_options", "b303");
	public static final RuleTopic CML_STORE_DATA_IN_ARRAYS = new RuleTopic(false, "cml_store_data_in_arrays", "b304");
	public static final RuleTopic COMBINE_MULTIPLE_PAGES = new RuleTopic(false, "cdx_combine_multiple_pages", "b305");
	public static final RuleTopic DESCRIPTOR_INCLUDE_UNIT = new RuleTopic(true, "descriptor_include_unit", "b306");
	public static final RuleTopic DISCARD_LONE_INVISIBLE_ATOMS = new RuleTopic(true, "cdx_discard_lone_invisible_atoms", "b307");
	public static final RuleTopic EMBED_IMAGES = new RuleTopic(true, "icl_embed_images", "b308");
	public static final RuleTopic EPS_PRESERVE_CHEMNUM_TAGS = new RuleTopic(false, "eps_preserve_chemnum_tags", "b309");
	public static final RuleTopic FILECHOOSER_PREVIEWS = new RuleTopic(true, "filechooser_previews", "b310");
	public static final RuleTopic FORMULA_USE_SPACES = new RuleTopic(false, "formula_use_spaces", "b311");
	public static final RuleTopic GIF_SEMI_TRANSPARENT_MERGE = new RuleTopic(true, "gif_semi_transparent_merge", "b312");
	public static final RuleTopic GJF_OUTPUT_ZMATRIX = new RuleTopic(false, "gjf_output_zmatrix", "b313");
	public static final RuleTopic GJF_USE_VARIABLES = new RuleTopic(false, "gjf_use_variables", "b314");
	/**
	 * Of the image group, b315 to b319, three start true; IMAGE_OUTPUT_OPTIONS and
	 * IMAGE_TEXT_AS_SHAPES start false.
	 */
	public static final RuleTopic IMAGE_AUTO_SIZE = new RuleTopic(true, "image_auto_size", "b315");
	public static final RuleTopic IMAGE_OUTPUT_OPTIONS = new RuleTopic(false, "save_image_output_options", "b316");
	public static final RuleTopic IMAGE_SCALE_TO_FIT = new RuleTopic(true, "image_scale_to_fit", "b317");
	public static final RuleTopic IMAGE_TEXT_AS_SHAPES = new RuleTopic(false, "image_text_as_shapes", "b318");
	public static final RuleTopic IMAGE_TRANSPARENCY = new RuleTopic(true, "image_transparency", "b319");
	public static final RuleTopic INCHI_AUXILIARY_INFORMATION = new RuleTopic(false, "inchi_auxiliary_information", "b320");
	public static final RuleTopic INCHI_INCLUDE_KEY = new RuleTopic(true, "inchi_include_key", "b321");
	public static final RuleTopic INPUT_PARTIAL_CHARGES = new RuleTopic(true, "input_partial_charges", "b322");
	public static final RuleTopic JCAMP_CONVERT_HZ_TO_PPM = new RuleTopic(true, "jcamp_convert_hz_to_ppm", "b323");
	/**
	 * From b324 to b330, only PDB_DEDUCE_COVALENT_BONDS and PDB_READ_CONECT_RECORDS start true.
	 */
	public static final RuleTopic MOL_OUTPUT_HYDROGEN_COUNTS = new RuleTopic(false, "mol_output_hydrogen_counts", "b324");
	public static final RuleTopic MOL_OUTPUT_STEREO_PARITY = new RuleTopic(false, "mol_output_stereo_parity", "b325");
	public static final RuleTopic MOL_OUTPUT_V3000 = new RuleTopic(false, "mol_output_v3000", "b326");
	public static final RuleTopic NATIVE_FILECHOOSER = new RuleTopic(false, "native_filechooser", "b327");
	public static final RuleTopic PDB_DEDUCE_COVALENT_BONDS = new RuleTopic(true, "pdb_deduce_covalent_bonds", "b328");
	public static final RuleTopic PDB_OUTPUT_HIGHER_BOND_ORDERS = new RuleTopic(false, "pdb_output_higher_bond_orders", "b329");
	public static final RuleTopic PDB_READ_CONECT_RECORDS = new RuleTopic(true, "pdb_read_conect_records", "b330");
	public static final RuleTopic SDF_OUTPUT_ECTD_HEADERS = new RuleTopic(false, "sdf_output_ectd_headers", "b331");
	public static final RuleTopic SDF_OUTPUT_FAIR_HEADERS = new RuleTopic(false, "sdf_output_fair_headers", "b332");
	/**
	 * The SMILES settings run from b333 to b340. Infer, kekulize and output stereochemistry start
	 * true; the other five start false.
	 */
	public static final RuleTopic SMILES_ASTERISK_AS_QUERY = new RuleTopic(false, "smiles_asterisk_as_query", "b333");
	public static final RuleTopic SMILES_VENDOR_EXTENSIONS = new RuleTopic(false, "smiles_vendor_extensions", "b334");
	public static final RuleTopic SMILES_INFER_DOUBLE_BONDS = new RuleTopic(true, "smiles_infer_double_bonds", "b335");
	public static final RuleTopic SMILES_KEKULIZE_INPUT = new RuleTopic(true, "smiles_kekulize_input", "b336");
	public static final RuleTopic SMILES_OUTPUT_AROMATICITY = new RuleTopic(false, "smiles_output_aromaticity", "b337");
	public static final RuleTopic SMILES_OUTPUT_EXPLICIT_HYDROGENS = new RuleTopic(false, "smiles_output_explicit_hydrogens", "b338");
	public static final RuleTopic SMILES_OUTPUT_IMPLIED_DOUBLE_BOND_STEREO = new RuleTopic(false, "smiles_output_implied_double_bond_stereo", "b339");
	public static final RuleTopic SMILES_OUTPUT_STEREOCHEMISTRY = new RuleTopic(true, "smiles_output_stereochemistry", "b340");
	public static final RuleTopic SVG_USE_CSS = new RuleTopic(true, "svg_use_css", "b341");
	public static final RuleTopic TPSA_CONSIDER_S_AND_P = new RuleTopic(false, "tpsa_consider_s_and_p", "b342");
	public static final RuleTopic UNIFIED_FILECHOOSER_MEMORY = new RuleTopic(false, "unified_filechooser_memory", "b343");
	/**
	 * From here the values are numbers. Their defaults range from 0 to 400, and nothing in these
	 * declarations bounds what a loaded value may be.
	 */
	public static final ChoiceTopic AUTOSAVE_PERIOD = new ChoiceTopic(5, "autosave_period", "i100");
	public static final ChoiceTopic CML_OUTPUT_DIMENSION = new ChoiceTopic(2, "cml_output_dimension", "i101");
	public static final ChoiceTopic CML_STORE_REACTION_MOLECULES = new ChoiceTopic(0, "cml_store_reaction_molecules", "i102");
	public static final ChoiceTopic CUBE_OUTPUT_UNIT = new ChoiceTopic(0, "cube_output_unit", "i103");
	public static final ChoiceTopic DESCRIPTOR_RESOLUTION = new ChoiceTopic(2, "descriptor_resolution", "i104");
	public static final ChoiceTopic GJF_ATOM_ID_TYPE = new ChoiceTopic(1, "gjf_atom_id_type", "i105");
	public static final ChoiceTopic IMAGE_BITMAP_SCALE = new ChoiceTopic(10, "image_bitmap_scale", "i106");
	public static final ChoiceTopic IMAGE_BORDER_BUFFER = new ChoiceTopic(5, "image_border_buffer", "i107");
	public static final ChoiceTopic IMAGE_COLOR_SPACE = new ChoiceTopic(1, "image_color_space", "i108");
	public static final ChoiceTopic IMAGE_COMPRESSION_QUALITY = new ChoiceTopic(90, "image_compression_quality", "i109");
	/**
	 * The forced size defaults to 400 wide by 300 high; the two are separate settings, saved and
	 * reset independently.
	 */
	public static final ChoiceTopic IMAGE_FORCED_HEIGHT = new ChoiceTopic(300, "image_forced_height", "i110");
	public static final ChoiceTopic IMAGE_FORCED_WIDTH = new ChoiceTopic(400, "image_forced_width", "i111");
	public static final ChoiceTopic IMAGE_RESOLUTION = new ChoiceTopic(300, "image_resolution", "i112");
	public static final ChoiceTopic MOL_BOND_LENGTH_CONVERSION = new ChoiceTopic(0, "mol_bond_length_conversion", "i113");
	public static final ChoiceTopic MOL_NO_CHIRAL_FLAG_CENTERS = new ChoiceTopic(1, "mol_no_chiral_flag_centers", "i114");
	public static final ChoiceTopic SDF_DATA_RECORDS_AS_TABLES = new ChoiceTopic(0, "sdf_data_records_as_tables", "i115");
	public static final ChoiceTopic SKC_BINARY_OUTPUT_FORMAT = new ChoiceTopic(1, "skc_binary_output_format", "i116");
	public static final ChoiceTopic VABC_H_VDW_RADIUS = new ChoiceTopic(0, "vabc_h_vdw_radius", "i117");
	public static final ChoiceTopic XYZ_ATOM_IDENTIFIER = new ChoiceTopic(0, "xyz_atom_identifier", "i118");
	/**
	 * The only text preference, starting as "TMP". A SettingTextField bound to it would call set()
	 * on every edit of its text.
	 */
	public static final StringTopic EPS_CHEMNUM_TAG = new StringTopic("TMP", "eps_chemnum_tag", true, "s100");

	/**
	 * Private, so the class is used only through its constants and all().
	 */
	private Settings() {
	}

	/** Every preference, with each chemical format's warning and the file chooser excludes. */
	public static ArrayList<Setting> all() {
		// A new list is built on each call, so a caller may add to or reorder it without touching
		// another caller's list. The Setting objects inside are still the shared constants.
		final ArrayList<Setting> all = new ArrayList<Setting>();
		// Each constant declared above appears once in this array: on/off first, then numbers,
		// then text. A constant added above but not here is left out of all().
		for (final Setting setting : new Setting[] {
				AUTOSAVE_ENABLED, BREAKUP_GROUPS, CENTER_OUTPUT, CHEMICAL_OUTPUT_OPTIONS, CML_STORE_DATA_IN_ARRAYS,
				COMBINE_MULTIPLE_PAGES, DESCRIPTOR_INCLUDE_UNIT, DISCARD_LONE_INVISIBLE_ATOMS, EMBED_IMAGES,
				EPS_PRESERVE_CHEMNUM_TAGS, FILECHOOSER_PREVIEWS, FORMULA_USE_SPACES, GIF_SEMI_TRANSPARENT_MERGE,
				GJF_OUTPUT_ZMATRIX, GJF_USE_VARIABLES, IMAGE_AUTO_SIZE, IMAGE_OUTPUT_OPTIONS, IMAGE_SCALE_TO_FIT,
				IMAGE_TEXT_AS_SHAPES, IMAGE_TRANSPARENCY, INCHI_AUXILIARY_INFORMATION, INCHI_INCLUDE_KEY,
				INPUT_PARTIAL_CHARGES, JCAMP_CONVERT_HZ_TO_PPM, MOL_OUTPUT_HYDROGEN_COUNTS, MOL_OUTPUT_STEREO_PARITY,
				MOL_OUTPUT_V3000, NATIVE_FILECHOOSER, PDB_DEDUCE_COVALENT_BONDS, PDB_OUTPUT_HIGHER_BOND_ORDERS,
				PDB_READ_CONECT_RECORDS, SDF_OUTPUT_ECTD_HEADERS, SDF_OUTPUT_FAIR_HEADERS, SMILES_ASTERISK_AS_QUERY,
				SMILES_VENDOR_EXTENSIONS, SMILES_INFER_DOUBLE_BONDS, SMILES_KEKULIZE_INPUT, SMILES_OUTPUT_AROMATICITY,
				SMILES_OUTPUT_EXPLICIT_HYDROGENS, SMILES_OUTPUT_IMPLIED_DOUBLE_BOND_STEREO,
				SMILES_OUTPUT_STEREOCHEMISTRY, SVG_USE_CSS, TPSA_CONSIDER_S_AND_P, UNIFIED_FILECHOOSER_MEMORY,
				AUTOSAVE_PERIOD, CML_OUTPUT_DIMENSION, CML_STORE_REACTION_MOLECULES, CUBE_OUTPUT_UNIT,
				DESCRIPTOR_RESOLUTION, GJF_ATOM_ID_TYPE, IMAGE_BITMAP_SCALE, IMAGE_BORDER_BUFFER, IMAGE_COLOR_SPACE,
				IMAGE_COMPRESSION_QUALITY, IMAGE_FORCED_HEIGHT, IMAGE_FORCED_WIDTH, IMAGE_RESOLUTION,
				MOL_BOND_LENGTH_CONVERSION, MOL_NO_CHIRAL_FLAG_CENTERS, SDF_DATA_RECORDS_AS_TABLES,
				SKC_BINARY_OUTPUT_FORMAT, VABC_H_VDW_RADIUS, XYZ_ATOM_IDENTIFIER, EPS_CHEMNUM_TAG
		}) {
			all.add(setting);
		}
		// One entry per ChemicalFormat constant, in enum order, after the fixed settings.
		for (final ChemicalFormat format : ChemicalFormat.values()) {
			all.add(format.getWarningSetting());
		}
		// Then one entry per FileMode constant, so the list's size is 64 plus the number of
		// constants in both enums.
		for (final FileMode mode : FileMode.values()) {
			all.add(mode.getExcludes());
		}
		// The array names only this class's constants, none from RuleTopics.
		return all;
	}
}
