/*
 * Holds the shared settings that the naming options read and write, each a public constant whose
 * public value field any holder can change for all readers. Sixty-four are RuleTopic values
 * starting false and three are ChoiceTopic values starting at 0. Their ids run n1 to n67 in
 * declaration order. Setting.reset() on any of them restores its false or 0 default, and
 * Setting.save writes its id, name and current value into one setting element.
 */
package unnamed;

/**
 * The settings topics of the naming options, one per rule of NomenclatureRules; a rule's apply()
 * writes its value here.
 */
public final class RuleTopics {
	/**
	 * Each topic here starts false, so any reader of its value sees it off until a Rule's apply()
	 * or a loaded value sets it. All ids here are distinct, and none begins with the b, i or s
	 * used in Settings.
	 */
	public static final RuleTopic BASE_NUCLEUS_PRIORITY = new RuleTopic(false, "naming_base_nucleus_priority", "n1");
	public static final RuleTopic CHAIN_LENGTH_PRIORITY = new RuleTopic(false, "naming_chain_length_priority", "n2");
	public static final RuleTopic CHAIN_HETEROATOM_PRIORITY = new RuleTopic(false, "naming_chain_heteroatom_priority", "n3");
	public static final RuleTopic FUNCTIONAL_GROUP_AS_BASE = new RuleTopic(false, "naming_functional_group_as_base", "n4");
	public static final RuleTopic SPLIT_CHAINS = new RuleTopic(false, "naming_split_chains", "n5");
	public static final RuleTopic CHAIN_REPLACEMENT = new RuleTopic(false, "naming_chain_replacement", "n6");
	public static final RuleTopic MIN_HETEROATOMS = new RuleTopic(false, "naming_min_heteroatoms", "n7");
	public static final RuleTopic CONSIDER_FUNCTIONAL_GROUPS = new RuleTopic(false, "naming_consider_functional_groups", "n8");
	public static final RuleTopic FUNCTIONAL_GROUP_SUFFIX = new RuleTopic(false, "naming_functional_group_suffix", "n9");
	public static final RuleTopic SEPARATE_MAIN_FUNCTIONAL_GROUP = new RuleTopic(false, "naming_separate_main_functional_group", "n10");
	public static final RuleTopic FORCE_FUNCTIONAL_GROUPS = new RuleTopic(false, "naming_force_functional_groups", "n11");
	public static final RuleTopic SESQUI_SILICON = new RuleTopic(false, "naming_sesqui_silicon", "n12");
	public static final RuleTopic SULFUR_DESCRIBED = new RuleTopic(false, "naming_sulfur_described", "n13");
	public static final RuleTopic OLATE_AS_OXIDE = new RuleTopic(false, "naming_olate_as_oxide", "n14");
	public static final RuleTopic MERGE_RING_ASSEMBLIES = new RuleTopic(false, "naming_merge_ring_assemblies", "n15");
	public static final RuleTopic RING_ASSEMBLY_NAMING = new RuleTopic(false, "naming_ring_assembly_naming", "n16");
	public static final RuleTopic MERGE_SUBSPIROS = new RuleTopic(false, "naming_merge_subspiros", "n17");
	public static final RuleTopic CONTRACTED_POLYCYCLE_RADICAL = new RuleTopic(false, "naming_contracted_polycycle_radical", "n18");
	public static final RuleTopic NITRO_KETONE_RING = new RuleTopic(false, "naming_nitro_ketone_ring", "n19");
	/**
	 * A ChoiceTopic rather than a RuleTopic: its value is a number starting at 0. It can be bound
	 * to SettingChoice or SettingComboBox, which store an int, but not to SettingCheckBox, which
	 * only takes a RuleTopic.
	 */
	public static final ChoiceTopic MONOCYCLIC_NAMING = new ChoiceTopic(0, "naming_monocyclic_naming", "n20");
	/**
	 * Back to on/off topics after the one numeric entry; only the declared type, not the id,
	 * decides whether save() writes true/false or a number.
	 */
	public static final RuleTopic HANTZSCH_WIDMAN = new RuleTopic(false, "naming_hantzsch_widman", "n21");
	public static final RuleTopic FORCE_ENDING_E = new RuleTopic(false, "naming_force_ending_e", "n22");
	public static final RuleTopic POLYACENE = new RuleTopic(false, "naming_polyacene", "n23");
	public static final RuleTopic POLYAPHENE = new RuleTopic(false, "naming_polyaphene", "n24");
	public static final RuleTopic POLYALENE = new RuleTopic(false, "naming_polyalene", "n25");
	public static final RuleTopic POLYPHENYLENE = new RuleTopic(false, "naming_polyphenylene", "n26");
	public static final RuleTopic POLYNAPHTHYLENE = new RuleTopic(false, "naming_polynaphthylene", "n27");
	public static final RuleTopic POLYHELICENE = new RuleTopic(false, "naming_polyhelicene", "n28");
	public static final RuleTopic ANNULENE = new RuleTopic(false, "naming_annulene", "n29");
	public static final RuleTopic BENZO_FUSING = new RuleTopic(false, "naming_benzo_fusing", "n30");
	public static final RuleTopic SPECIAL_RING_SYSTEMS = new RuleTopic(false, "naming_special_ring_systems", "n31");
	public static final RuleTopic ORTHO_META_PARA = new RuleTopic(false, "naming_ortho_meta_para", "n32");
	public static final RuleTopic BENZENE_EXCEPTIONS = new RuleTopic(false, "naming_benzene_exceptions", "n33");
	public static final RuleTopic TEMPLATE_OVERRIDES = new RuleTopic(false, "naming_template_overrides", "n34");
	public static final RuleTopic NON_SYSTEMATIC_NAMES = new RuleTopic(false, "naming_non_systematic_names", "n35");
	public static final RuleTopic NON_SYSTEMATIC_DICTIONARY = new RuleTopic(false, "naming_non_systematic_dictionary", "n36");
	/**
	 * save() writes the name and id strings as attributes. Renaming a Java constant changes
	 * nothing in the file, while changing either string changes what is written.
	 */
	public static final RuleTopic ISOTOPES_LABELED = new RuleTopic(false, "naming_isotopes_labeled", "n37");
	public static final RuleTopic SUFFIX_ISOTOPE = new RuleTopic(false, "naming_suffix_isotope", "n38");
	public static final RuleTopic BOUGHTON_PRINCIPLES = new RuleTopic(false, "naming_boughton_principles", "n39");
	public static final RuleTopic EXPLICIT_ION_NAMING = new RuleTopic(false, "naming_explicit_ion_naming", "n40");
	public static final RuleTopic ION_DESIGNATION = new RuleTopic(false, "naming_ion_designation", "n41");
	public static final RuleTopic RADICAL_RULES = new RuleTopic(false, "naming_radical_rules", "n42");
	public static final RuleTopic RADICAL_CHAIN_NAMES = new RuleTopic(false, "naming_radical_chain_names", "n43");
	public static final RuleTopic CARBENES = new RuleTopic(false, "naming_carbenes", "n44");
	public static final RuleTopic RADICAL_SUFFIX = new RuleTopic(false, "naming_radical_suffix", "n45");
	/**
	 * Each topic is one static instance, so a Rule that writes it and any reader share the same
	 * object and see the same value at once.
	 */
	public static final RuleTopic DOUBLE_BOND_STEREO = new RuleTopic(false, "naming_double_bond_stereo", "n46");
	public static final RuleTopic EXO_STEREO = new RuleTopic(false, "naming_exo_stereo", "n47");
	public static final RuleTopic STEREO_IN_RING = new RuleTopic(false, "naming_stereo_in_ring", "n48");
	public static final RuleTopic ADDITIVE_NOMENCLATURE = new RuleTopic(false, "naming_additive_nomenclature", "n49");
	public static final RuleTopic ADDITIVE_SCOPE = new RuleTopic(false, "naming_additive_scope", "n50");
	public static final RuleTopic ADDITIVE_RULESET = new RuleTopic(false, "naming_additive_ruleset", "n51");
	public static final RuleTopic AUTO_SPLIT = new RuleTopic(false, "naming_auto_split", "n52");
	public static final RuleTopic STOICHIOMETRIC = new RuleTopic(false, "naming_stoichiometric", "n53");
	public static final RuleTopic HYDRATES = new RuleTopic(false, "naming_hydrates", "n54");
	public static final RuleTopic METAL_SUBSTITUENTS = new RuleTopic(false, "naming_metal_substituents", "n55");
	public static final RuleTopic HYDRO_PREFIXES = new RuleTopic(false, "naming_hydro_prefixes", "n56");
	public static final RuleTopic INDICATED_HYDROGEN = new RuleTopic(false, "naming_indicated_hydrogen", "n57");
	/**
	 * Two more numeric choices sit among the on/off topics. If a saved value is missing, or its
	 * parse throws IllegalArgumentException, Setting.load keeps whatever value is current.
	 */
	public static final ChoiceTopic ADDED_INDICATED_HYDROGENS = new ChoiceTopic(0, "naming_added_indicated_hydrogens", "n58");
	public static final ChoiceTopic LOCANTS_IMPLIED = new ChoiceTopic(0, "naming_locants_implied", "n59");
	public static final RuleTopic SUFFIX_LOCANT = new RuleTopic(false, "naming_suffix_locant", "n60");
	public static final RuleTopic VON_BAEYER_SEPARATORS = new RuleTopic(false, "naming_von_baeyer_separators", "n61");
	public static final RuleTopic CAPITALIZE_FIRST = new RuleTopic(false, "naming_capitalize_first", "n62");
	public static final RuleTopic PARENTHESIS_ONLY = new RuleTopic(false, "naming_parenthesis_only", "n63");
	public static final RuleTopic ENCAPSULATION = new RuleTopic(false, "naming_encapsulation", "n64");
	public static final RuleTopic WARNINGS = new RuleTopic(false, "naming_warnings", "n65");
	public static final RuleTopic PER_NOMENCLATURE = new RuleTopic(false, "naming_per_nomenclature", "n66");
	/**
	 * n67 is the highest id used here; the next free one in this sequence is n68.
	 */
	public static final RuleTopic BIS_NOMENCLATURE = new RuleTopic(false, "naming_bis_nomenclature", "n67");

	/**
	 * The private constructor leaves only the static constants; nothing creates an instance.
	 */
	private RuleTopics() {
	}
}
