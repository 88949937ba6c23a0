/*
 * Builds a fixed catalog of naming-option rules, one per public field, and files each rule under a
 * heading in an ordered list of groups. The field initializers run top to bottom and call addRule
 * or addChoiceRule. Those build a SingleRule or ChoiceRule and pass it to addToGroup, where a
 * non-null heading starts a new group and a null heading adds the rule to the group opened last.
 * Each rule object is reachable both through its named field and through the group list. getGroups
 * exposes that list, applyAll walks it in declaration order, and mergeFrom copies values from
 * another instance by matching headings and rule names.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The rule fields are instance fields that build new rule objects on every construction, so two
 * instances hold separate rules and mergeFrom can copy values from one set to the other.
 */
public final class NomenclatureRules {

    /**
     * Builds a rule with only two example names and files it. The same object is returned so the
     * caller can keep it in a field while the group list holds it too.
     */
    private static SingleRule addRule(NomenclatureRules inst, String paragraph,
                                      String ruleName, RuleTopic topic, boolean defaultToggled, String heading,
                                      String exampleLeft, String exampleRight) {
        SingleRule rule = new SingleRule(ruleName, topic, defaultToggled, exampleLeft, exampleRight);
        // addToGroup returns exactly the object it received, and that object is a SingleRule, so
        // this cast always succeeds.
        return (SingleRule) addToGroup(inst, rule, heading);
    }

    /**
     * This overload also passes two labels for the two choices, for example "rings" and "chains"
     * for baseNucleusPriority. Java picks this overload whenever the call supplies the two extra
     * strings.
     */
    private static SingleRule addRule(NomenclatureRules inst, String paragraph,
                                      String ruleName, RuleTopic topic, boolean defaultToggled, String heading,
                                      String exampleLeft, String exampleRight,
                                      String radioLeft, String radioRight) {
        SingleRule rule = new SingleRule(ruleName, topic, defaultToggled, exampleLeft,
                exampleRight, radioLeft, radioRight);
        return (SingleRule) addToGroup(inst, rule, heading);
    }

    /**
     * Builds a multi-option rule whose options come from three parallel arrays read at the same
     * index. names and examples must be at least as long as isFixeds or the loop throws
     * ArrayIndexOutOfBoundsException, and any extra entries past that length are ignored.
     */
    private static ChoiceRule addChoiceRule(NomenclatureRules inst, String paragraph,
                                             String ruleName, ChoiceTopic topic, int initial, String heading,
                                             int[] isFixeds, String[] names, String[] examples) {
        ChoiceRule rule = new ChoiceRule(ruleName, topic, initial);
        for (int i = 0; i < isFixeds.length; i++) {
            // Options are appended in array order. For monocyclicNaming, index 1 becomes the
            // Triple (1, "(ii) replacement", "Pentazacyclopentane") and sits second in the option
            // list.
            rule.getOptions().add(new Triple(isFixeds[i], names[i], examples[i]));
        }
        return (ChoiceRule) addToGroup(inst, rule, heading);
    }

    // A non-null heading opens a new group; the rule is always added to the last group.
    private static Rule addToGroup(NomenclatureRules inst, Rule rule, String heading) {
        // Headings are not checked for duplicates, so repeating one would open a second group with
        // the same name instead of reusing the first.
        if (heading != null) {
            inst.groups.add(new Pair(heading, new ArrayList<>()));
        }
        // With no group yet, size() - 1 is -1 and get throws IndexOutOfBoundsException. The first
        // rule ever added must therefore carry a heading, and baseNucleusPriority does, with "Base
        // Nucleus".
        inst.groups.get(inst.groups.size() - 1).getSecond().add(rule);
        return rule;
    }

    /**
     * Ordered list of (heading, rules) pairs. It is declared above every rule field, and Java runs
     * field initializers in textual order, so the list exists when the first addRule call reaches
     * addToGroup. Declared below them, it would still be null at that point and the first rule
     * would fail.
     */
    private final ArrayList<Pair<String, ArrayList<Rule>>> groups = new ArrayList<>();

    // Heading: Base Nucleus
    public SingleRule baseNucleusPriority = addRule(this, null, "Base Nucleus Priority Chosen when Unclear", RuleTopics.BASE_NUCLEUS_PRIORITY, false, "Base Nucleus",
            "2-Butyrylpyridine", "1-(2-Pyridyl)-1-butanone", "rings", "chains");
    /**
     * A null heading here and on the following rules keeps them in "Base Nucleus" until
     * considerFunctionalGroups opens "Functional Groups". That gives this group six rules,
     * counting baseNucleusPriority.
     */
    public SingleRule chainLengthPriority = addRule(this, "Blue 2013 P-44.3.2", "Chain (length/unsaturations) Priority based on", RuleTopics.CHAIN_LENGTH_PRIORITY, true, null,
            "3-Methylenepentane", "2-Ethyl-1-butene", "chain length", "unsaturations");
    public SingleRule chainHeteroatomPriority = addRule(this, "Blue 2013 P-14.4(1)", "Chain (heteroatoms/suffixes) Priority based on", RuleTopics.CHAIN_HETEROATOM_PRIORITY, true, null,
            "5-oxa-2,8-dithia-11-silatetradecan-14-oic acid", "10-oxa-7,13-dithia-4-silatetradecan-1-oic acid", "heteroatoms", "suffixes");
    public SingleRule functionalGroupAsBaseNucleus = addRule(this, null, "Allow Functional Group as Base Nucleus", RuleTopics.FUNCTIONAL_GROUP_AS_BASE, true, null, "Ethylamine", "Ethanamine");
    public SingleRule splitChainsByHeteroatoms = addRule(this, null, "Split Chains by non-Functional Heteroatoms", RuleTopics.SPLIT_CHAINS, true, null, "Tetraethylplumbane", "3,3-Diethyl-3-plumbapentane");
    public SingleRule chainReplacementNomenclature = addRule(this, null, "Allow Chain Replacement Nomenclature", RuleTopics.CHAIN_REPLACEMENT, true, null,
            "3-Oxa-2,4-disila-1-hexanethiol", "(3-Ethyldisiloxanyl)methanethiol");
    public SingleRule minHeteroatomsForReplacement = addRule(this, null, "Minimum Number of Heteroatoms for Replacement Nomenclature", RuleTopics.MIN_HETEROATOMS, false, null,
            "3,6-Dioxa-1,8-octanediol", "2-[2-(2-Hydroxyethoxy)ethoxy]ethanol", "2", "3");
    /**
     * Opens "Functional Groups". Every following rule through olateAsOxide has a null heading and
     * so lands in this group.
     */
    public SingleRule considerFunctionalGroups = addRule(this, null, "Consider Functional Groups", RuleTopics.CONSIDER_FUNCTIONAL_GROUPS, true, "Functional Groups",
            "Methylhydrazine", "Methyldiazane");
    public SingleRule functionalGroupSuffixMethod = addRule(this, "Blue 1978 C11.1", "Functional Group Suffix Method", RuleTopics.FUNCTIONAL_GROUP_SUFFIX, true, null,
            "Hexanoic acid", "Pentanecarboxylic acid", "(a) merge", "(b) append");
    public SingleRule separateMainFunctionalGroup = addRule(this, null, "Separate Main Functional Group to Apply Suffix Method (a)", RuleTopics.SEPARATE_MAIN_FUNCTIONAL_GROUP, false, null,
            "3-Formylhexanedial", "1,2,4-Butanetricarbaldehyde");
    public SingleRule forceFunctionalGroupsAsSubstituents = addRule(this, null, "Force All Functional Groups as Substituents", RuleTopics.FORCE_FUNCTIONAL_GROUPS, false, null,
            "1-Oxo-1,2-dihydronaphthalene", "2{\\it H}-Naphthalen-1-one");
    public SingleRule useSesquiNamesForSilicon = addRule(this, null, "Use Sesqui Names for Silicon Blocks", RuleTopics.SESQUI_SILICON, false, null,
            "Tetracyclo[5.5.1.1\\textsuperscript{3,11}.1\\textsuperscript{5,9}]hexasilasesquioxane", "Tetracyclo[5.5.1.1\\textsuperscript{3,11}.1\\textsuperscript{5,9}]hexasiloxane");
    public SingleRule sulfurDescribedAs = addRule(this, null, "Sulfur Described as", RuleTopics.SULFUR_DESCRIBED, false, null, "tris(methylsulfanyl)germane", "tris(methylthio)germane", "sulfanyl", "thio");
    public SingleRule olateAsOxide = addRule(this, "Blue 2013 P-63.8.1", "Olate as Oxide when Appropriate", RuleTopics.OLATE_AS_OXIDE, true, null, "Methoxide", "Methanolate");

    // Heading: Rings and Ring Blocks
    public SingleRule mergeRingAssemblies = addRule(this, null, "Merge Ring Assemblies", RuleTopics.MERGE_RING_ASSEMBLIES, true, "Rings and Ring Blocks",
            "Biphenyl", "Phenylbenzene");
    public SingleRule ringAssemblyNaming = addRule(this, null, "Ring Assembly Naming", RuleTopics.RING_ASSEMBLY_NAMING, true, null, "2,2\\'{}-Binaphthalene", "2,2\\'{}-Binaphthyl", "full", "radical");
    /**
     * The example pieces are joined with +, so a backslash that ends one piece and the text that
     * starts the next still form a single LaTeX command such as \textquotesingle.
     */
    public SingleRule mergeSubspiros = addRule(this, null, "Merge Subspiros", RuleTopics.MERGE_SUBSPIROS, true, null, "Trispiro\\{cyclopentane-1,1\\textquotesingle-perhydropentalene-5" +
                    "\\textquotesingle,2\\textquotesingle\\textquotesingle-spiro[4.4]nonane-3\\" +
                    "textquotesingle,2\\textquotesingle\\textquotesingle\\textquotesingle-spiro[4" +
                    ".4]nonane\\}",
        "Pentaspiro[cyclopentane-1,1\\textquotesingle-cyclopentane-3\\textquotesingle,1\\textquotesingle\\textquotesingle-perhydropentalene-5\\textquotesingle\\textquotesingle,1\\textquotesingle\\textquotesingle\\textquotesingle-cyclopentane-3\\textquotesingle\\textquotesingle\\textquotesingle,1\\textquotesingle\\textquotesingle\\textquotesingle\\textquotesingle-cyclopentane-3\\textquotesingle\\textquotesingle,1\\textquotesingle\\textquotesingle\\textquotesingle\\textquotesingle\\textquotesingle-cyclopentane]");
    public SingleRule containedPolycycleRadicalNames = addRule(this, null, "Allow Contracted Polycycle Radical Names", RuleTopics.CONTRACTED_POLYCYCLE_RADICAL, false, null, "2-Naphthyl", "2-Naphthylenyl");
    public SingleRule collapseNitroKetoneRingNames = addRule(this, null, "Collapse Nitro-Ketone Ring Names", RuleTopics.NITRO_KETONE_RING, false, null, "1{\\it H}-Pyrid-2-one", "1{\\it H}-Pyridin-2-one");
    /**
     * All three arrays have length three, so the loop in addChoiceRule fills three options. The
     * null heading keeps this choice rule in the ring group alongside the SingleRule fields.
     */
    public ChoiceRule monocyclicNaming = addChoiceRule(this, "Red 2005 IR-6.2.2.4/IR-6.2.4.3", "Monocyclic Naming", RuleTopics.MONOCYCLIC_NAMING, 0, null,
            new int[]{0, 1, 2}, new String[]{"(i) Hantzsch/Widman", "(ii) replacement", "(iii) chain cyclization"},
            new String[]{"1{\\it H}-Silole", "Pentazacyclopentane", "Cyclopentaazane"});
    public SingleRule hantzschWidmanRuleSet = addRule(this, null, "Hantzsch/Widman Rule Set", RuleTopics.HANTZSCH_WIDMAN, false, null, "Phosphorin", "Phosphinin", "1979", "1982");
    public SingleRule forceEndingE = addRule(this, null, "Force ending 'e' in Hantzsch/Widman Names", RuleTopics.FORCE_ENDING_E, true, null, "Phosphinine", "Phosphinin");
    /**
     * As with mergeSubspiros, the split string pieces rejoin into one example, so the line breaks
     * inside the von Baeyer name do not alter it.
     */
    public SingleRule polyaceneNames = addRule(this, null, "Use Polyacene Names", RuleTopics.POLYACENE, true, null, "Nonacene",
            "Nonacyclo[20.16.0.0\\textsuperscript{3,20}.0\\textsuperscript{5,18}.0\\" +
                    "textsuperscript{7,16}.0\\textsuperscript{9,14}.0\\textsuperscript{24,37}.0\\textsuperscript{26,35}.0\\" +
                    "textsuperscript{28,33}]octatriaconta-1,3,5,7,9(14),10,12,15,17,19,21,23,25,27,29,31,33,35,37-nonadecaene");
    public SingleRule polyaphneNames = addRule(this, null, "Use Polyaphene Names", RuleTopics.POLYAPHENE, true, null, "Octaphene",
            "Octacyclo[16.16.0.0\\textsuperscript{2,15}.0\\textsuperscript{4,13}.0\\" +
            "textsuperscript{6,11}.0\\textsuperscript{20,33}.0\\textsuperscript{22,31}.0\\" +
            "textsuperscript{24,29}]tetratriaconta-1(18),2,4(13),5,7,9,11,14,16,19,21,23,25,27,29,31,33-heptadecaene");
    public SingleRule polyaleneNames = addRule(this, null, "Use Polyalene Names", RuleTopics.POLYALENE, true, null, "Nonalene", "Bicyclo[7.7.0]hexadeca-1,3,5,7,9,11,13,15-octaene");
    public SingleRule polyphenyleneNames = addRule(this, null, "Use Polyphenylene Names", RuleTopics.POLYPHENYLENE, true, null, "Pentaphenylene",
            "Hexacyclo[24.4.0.0\\textsuperscript{2,7}.0\\textsuperscript{8,13}.0\\textsuperscript{14,19}.0\\textsuperscript{20,25}]triaconta-1(30),2,4,6,8,10,12,14,16,18,20,22,24,26,28-pentadecaene");
    public SingleRule polynaphthyleneNames = addRule(this, null, "Use Polynaphthylene Names", RuleTopics.POLYNAPHTHYLENE, true, null, "Tetranaphthylene",
            "Nonacyclo[30.8.0.0\\textsuperscript{2,11}.0\\textsuperscript{4,9}.0\\textsuperscript{12,21}.0\\textsuperscript{14,19}.0\\textsuperscript{22,31}.0\\textsuperscript{24,29}.0\\textsuperscript{34,39}]tetraconta-1(40),2,4(9),5,7,10,12,14(19),15,17,20,22,24(29),25,27,30,32,34(39),35,37-icosaene");
    public SingleRule polyhelicenesNames = addRule(this, null, "Use Polyhelicene Names", RuleTopics.POLYHELICENE, true, null, "Hexahelicene",
            "Hexacyclo[12.12.0.0\\textsuperscript{2,11}.0\\textsuperscript{3,8}.0\\textsuperscript{17,26}.0\\textsuperscript{20,25}]hexacosa-1,3(8),4,6,9,11,13,15,17(26),18,20(25),21,23-tridecaene");
    public SingleRule annuleneNames = addRule(this, null, "Use Annulene Names", RuleTopics.ANNULENE, false, null, "[10]Annulene", "1,3,5,7,9-Cyclodecapentaene");
    public SingleRule benzoFusing = addRule(this, null, "Use Benzo Fusing", RuleTopics.BENZO_FUSING, true, null, "1-Benzophosphinin", "1-Phosphanaphthalene");
    public SingleRule specialRingSystems = addRule(this, null, "Use Special Ring Systems", RuleTopics.SPECIAL_RING_SYSTEMS, true, null, "Tetrahydroselenophene", "Selenacyclopentane");
    /**
     * Opens "Benzenes". benzeneExceptions on the next line joins it, and then templateOverrides
     * opens "Templates" for itself, nonSystematicNames and nonSystematicDictionary.
     */
    public SingleRule orthoMetaPara = addRule(this, null, "Use Ortho/Meta/Para", RuleTopics.ORTHO_META_PARA, false, "Benzenes", "{\\it p}-Diethylbenzene", "1,4-Diethylbenzene");
    public SingleRule benzeneExceptions = addRule(this, null, "Use Benzene Exceptions", RuleTopics.BENZENE_EXCEPTIONS, false, null, "3,4-Xylenol", "3,4-Dimethylphenol");
    public SingleRule templateOverrides = addRule(this, null, "Use Template Overrides", RuleTopics.TEMPLATE_OVERRIDES, true, "Templates", "Cubane", "Pentacyclo[4.2.0.0\\textsuperscript{2,5}.0\\textsuperscript{3,8}.0\\textsuperscript{4,7}]octane");
    public SingleRule nonSystematicNames = addRule(this, null, "Use Non-systematic Names", RuleTopics.NON_SYSTEMATIC_NAMES, true, null, "Isopentane", "2-Methylbutane");
    public SingleRule nonSystematicDictionary = addRule(this, null, "Non-systematic Dictionary", RuleTopics.NON_SYSTEMATIC_DICTIONARY, false, null, "Vinylbenzene", "ethenylbenzene", "Traditional", "PIN");

    // Heading: Isotopes
    public SingleRule isotopesSpecificallyLabeled = addRule(this, "Blue 1979 H2.2", "Isotopes are Specifically Labeled", RuleTopics.ISOTOPES_LABELED, false, "Isotopes",
            "[\\textsuperscript{14}C]Methane", "(\\textsuperscript{14}C)Methane");
    public SingleRule suffixIsotopePlacement = addRule(this, "Blue 1979 H2.1", "Suffix Isotope Placement", RuleTopics.SUFFIX_ISOTOPE, true, null, "2-Cyclohexen-1-(\\textsuperscript{2}H\\textsubscript{2})amine",
            "({\\it N},{\\it N}-\\textsuperscript{2}H\\textsubscript{2})-2-Cyclohexen-1-amine", "attached to suffix", "prepended to chain");
    public SingleRule boughtonPrinciples = addRule(this, "Blue 1979 H2.23", "Use Boughton Principles", RuleTopics.BOUGHTON_PRINCIPLES, false, null,
            "2-(Chloro-\\textsuperscript{35}{\\it Cl})-3-(methyl-{\\it d}\\textsubscript{3})pentane-{\\it 1}-{\\it d}", "2-(\\textsuperscript{35}Cl)Chloro-3-[(\\textsuperscript{2}H\\textsubscript{3})methyl](1-\\textsuperscript{2}H\\textsubscript{1})pentane");

    // Heading Ions
    public SingleRule explicitIonNaming = addRule(this, null, "Explicit Ion Naming", RuleTopics.EXPLICIT_ION_NAMING, false, "Ions", "Phenyl cation", "Phenylium");
    /**
     * The null heading files this rule with explicitIonNaming in "Ions", so that group has exactly
     * two rules.
     */
    public SingleRule ionDesignation = addRule(this, null, "Ion Designation", RuleTopics.ION_DESIGNATION, true, null, "Tetraoxoarsenate(3-)", "Tetraoxoarsenate(V)", "charge", "oxidation state");

    // Heading: Radicals
    public SingleRule radicalRules = addRule(this, null, "Rules from section", RuleTopics.RADICAL_RULES, true, "Radicals", "Hexamethylene", "1,6-Hexanediyl", "A", "D");
    public SingleRule contractRadicalChainNames = addRule(this, null, "Contract Radical Chain Names", RuleTopics.RADICAL_CHAIN_NAMES, true, null, "Bicyclo[3.2.1]oct-2-yl", "Bicyclo[3.2.1]octan-2-yl");
    public SingleRule nameCarbenesWherePossible = addRule(this, null, "Name Carbenes Where Possible", RuleTopics.CARBENES, false, null, "Dicyanocarbene", "Dicyanomethylene");
    public SingleRule radicalSuffixPlacement = addRule(this, null, "Radical Suffix Placement", RuleTopics.RADICAL_SUFFIX, true, null, "1-Ethid-1-yl", "1-Ethyl-1-ide", "after ions", "before ions");

    // Heading: Stereochemistry
    public SingleRule doubleBondStereochemistry = addRule(this, null, "Include Double Bond Stereochemistry", RuleTopics.DOUBLE_BOND_STEREO, true, "Stereochemistry", "({\\it E})-2-Butene", "2-Butene");
    public SingleRule exoStereodescriptorPlacement = addRule(this, null, "Exo Stereodescriptors Placement", RuleTopics.EXO_STEREO, true, null, "(1{\\it E})-1-(butan-2-ylidene)-1{\\it H}-indene",
            "[(2{\\it E})-butan-2-ylidene]-1{\\it H}-indene", "pull to parent chain", "on substituent");
    public SingleRule stereodescriptorInRing = addRule(this, null, "Include Stereodescriptor for Bond in Ring <8", RuleTopics.STEREO_IN_RING, true, null, "(2{\\it Z},6{\\it Z})-spiro[4.7]dodeca-2,6-diene",
            "(6{\\it Z})-spiro[4.7]dodeca-2,6-diene", "if larger ring present", "never");

    // Heading: Complexes
    public SingleRule additiveNomenclature = addRule(this, null, "Allow Additive Nomenclature", RuleTopics.ADDITIVE_NOMENCLATURE, true, "Complexes", "Trichloridostannate(1-)", "Trichlorostannanide");
    public SingleRule expandAdditiveScope = addRule(this, null, "Expand Additive Scope", RuleTopics.ADDITIVE_SCOPE, false, null, "Tetrahydridoaluminate(1-)", "Alumanuide");
    public SingleRule additiveRuleset = addRule(this, null, "Additive Ruleset", RuleTopics.ADDITIVE_RULESET, false, null, "Tetrachloroaluminate(1-)",
            "Tetrachloridoaluminate(1-)", "1979", "2005");

    /**
     * The heading is null, so this rule, forceStoichiometricNomenclature and nameHydrates all land
     * in "Complexes" after the three additive rules. They do not form a separate group, even
     * though the source sets them apart.
     */
    public SingleRule autoSplitStructure = addRule(this, null, "Automatically Split Structure", RuleTopics.AUTO_SPLIT, true, null, "Sodium benzoate", "(Sodamethyloxycarbonyl)benzene");
    public SingleRule forceStoichiometricNomenclature = addRule(this, null, "Force Stoichiometric Nomenclature", RuleTopics.STOICHIOMETRIC, false, null, "Phosphorus trichloride oxide", "Phosphoric trichloride");
    public SingleRule nameHydrates = addRule(this, null, "Name Hydrates", RuleTopics.HYDRATES, true, null, "Ammonium magnesium phosphate hexahydrate", "Ammonium magnesium phosphate---water(1/6)");

    // Heading: Metals
    public SingleRule abandonedMetalSubstituentNames = addRule(this, null, "Use Abandoned Metal Substituent Names", RuleTopics.METAL_SUBSTITUENTS, false, "Metals", "1-Sodiopropane", "1-Sodamethylpropane");

    // Heading: Hydrogens
    public SingleRule detachHydroPrefixes = addRule(this, null, "Detach Hydro Prefixes", RuleTopics.HYDRO_PREFIXES, false, "Hydrogens", "1,2,3,4-Tetrahydro-4-oxo-1-naphthoic acid", "4-Oxo-1,2,3,4-tetrahydro-1-naphthoic acid");
    public SingleRule excludeIndicatedHydrogen = addRule(this, "Blue 2013 P-14.7.1", "Exclude Indicated Hydrogen on Defined Cycles", RuleTopics.INDICATED_HYDROGEN, false, null, "Pyrrole", "1{\\it H}-Pyrrole");
    /**
     * The initial value is 2 here and 1 for locantsImplied. It is passed unchanged to the
     * ChoiceRule constructor, so each choice rule can start at a different value.
     */
    public ChoiceRule addedIndicatedHydrogens = addChoiceRule(this, null, "Define Added Indicated Hydrogens", RuleTopics.ADDED_INDICATED_HYDROGENS, 2, null,
            new int[]{0, 1, 2}, new String[]{"never", "-one suffixes only", "always"},
            new String[]{"1,4-Dihydro-4-pyridylidene", "2(3{\\it H})-Pyrazinone", "4(1{\\it H})-Pyridylidene"});

    // Heading: Locants
    public ChoiceRule locantsImplied = addChoiceRule(this, null, "Locants Are Implied", RuleTopics.LOCANTS_IMPLIED, 1, "Locants",
            new int[]{0, 1, 2}, new String[]{"never", "PIN rules", "when obvious"},
            new String[]{"1-Bromo-1-chloro-1-fluoromethane", "(2{\\it Z})-2-Butene",
                    "Bromochlorofluoromethane"});
    public SingleRule firstSuffixLocantPlacement = addRule(this, null, "Place First Suffix Locant Before", RuleTopics.SUFFIX_LOCANT, false, null, "1-Butene", "But-1-ene", "base chain name", "suffix");
    public SingleRule vonBaeyerLocantSeparators = addRule(this, "Blue 1979 B-14", "von Baeyer Replacement Locant Separators", RuleTopics.VON_BAEYER_SEPARATORS, false, null, "3.6.8-Trioxabicyclo[3.2.2]nonane", "3,6,8-Trioxabicyclo[3.2.2]nonane", "periods (.)", "commas (,)");

    // Heading: Punctuation
    public SingleRule capitalizeFirstCharacter = addRule(this, null, "Capitalize First Character", RuleTopics.CAPITALIZE_FIRST, false, "Punctuation", "Methane", "methane");
    public SingleRule onlyUseParenthesis = addRule(this, null, "Only use Parenthesis", RuleTopics.PARENTHESIS_ONLY, false, null, "2-(2-(1-(2-Aminoethoxy)ethoxy)ethoxy)propiononitrile",
            "2-\\{2-[1-(2-Aminoethoxy)ethoxy]ethoxy\\}propiononitrile");

    /**
     * These four fields have null headings, so encapsulationRules, appendWarnings, perNomenclature
     * and bisNomenclature all end up in "Punctuation", the last group opened.
     */
    public SingleRule encapsulationRules = addRule(this, null, "Encapsulation Rules", RuleTopics.ENCAPSULATION, false, null, "cyclopropylphenylmethanol", "cyclopropyl(phenyl)methanol",
            "Traditional", "PIN");
    public SingleRule appendWarnings = addRule(this, null, "Append Warnings", RuleTopics.WARNINGS, false, null, "2,2,2-Trimethylpropane (Unusual valences)", "2,2,2-Trimethylpropane");

    public SingleRule perNomenclature = addRule(this, null, "Use \"per\" Nomenclature", RuleTopics.PER_NOMENCLATURE, false, null, "Perchloromethane", "Tetrachloromethane");
    public SingleRule bisNomenclature = addRule(this, null, "Use \"bis\" Nomenclature", RuleTopics.BIS_NOMENCLATURE, true, null, "Bis(2-napthyl)methane", "Di-2-naphthylmethane");

    /**
     * Returns the live list rather than a copy. A caller that adds or removes groups or rules
     * changes what applyAll and mergeFrom will later walk on this instance.
     */
    public final ArrayList<Pair<String, ArrayList<Rule>>> getGroups() {
        return this.groups;
    }

    /**
     * Calls apply on every rule, group by group and in insertion order within each group, which
     * matches the order the fields are declared. An exception from one rule's apply ends the loop
     * and the rules after it are not applied.
     */
    public final void applyAll() {
        for (Pair<String, ArrayList<Rule>> group : groups) {
            for (Rule rule : group.getSecond()) {
                rule.apply();
            }
        }
    }

    // Copies the value of each rule whose group heading and rule name match one in other.
    public final void mergeFrom(NomenclatureRules other) {
        // Each of our groups is compared with every group in other. Groups created by addToGroup
        // always have a non-null heading, so equals is called on a real string.
        for (Pair<String, ArrayList<Rule>> ourGroup : groups) {
            for (Pair<String, ArrayList<Rule>> otherGroup : other.groups) {
                // If other held two groups with the same heading, both would be visited in turn,
                // and a later match would overwrite a value set by an earlier one.
                if (ourGroup.getFirst().equals(otherGroup.getFirst())) {
                    for (Rule ourRule : ourGroup.getSecond()) {
                        for (Rule otherRule : otherGroup.getSecond()) {
                            // Rules are paired by getName, not by field. A rule of ours with no
                            // match in the matching group keeps its current value, and rules that
                            // exist only in other are ignored.
                            if (ourRule.getName().equals(otherRule.getName())) {
                                ourRule.setValue(otherRule.getValue());
                                // The break stops at the first rule in the other group with the
                                // same name, so a duplicate name later in that group never
                                // supplies a value.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
