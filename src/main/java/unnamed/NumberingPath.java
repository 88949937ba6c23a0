package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

/**
 * One candidate numbering of a ring system: its atoms in locant order, with the name built for it
 * and the locants the name needs.
 */
public final class NumberingPath extends ArrayList {
	/**
	 * Ring heteroatoms from the most senior down; carbon and unlisted elements come after them.
	 */
	private static final List<String> SENIORITY = List.of("F", "Cl", "Br", "I", "O", "S", "Se", "Te", "N", "P",
			"As", "Sb", "Bi", "Si", "Ge", "Sn", "Pb", "B", "Al", "Ga", "In", "Tl", "Hg");

	private String name;
	private String suffix;
	private String prefix;
	private String fusionName;
	private final ArrayList hydroPrefixes = new ArrayList();
	private final ArrayList<Locant> indicatedHydrogens = new ArrayList<Locant>();
	private final LocantList specialLocants = new LocantList();
	private boolean hasSpecialAtoms;
	private final ArrayList<LocantLabel> fusionLocants = new ArrayList<LocantLabel>();
	private final ArrayList<NumberingPath> components = new ArrayList<NumberingPath>();
	private boolean fusedStyle;
	private boolean easyFusion;
	private boolean fullLocants;
	private boolean compact;

	public NumberingPath() {
	}

	/** The same locants, shared with the other path, under the same name. */
	public NumberingPath(final NumberingPath other) {
		// Shares the same Locant objects, so a label change shows in both paths. Only the name
		// parts are taken; fusion data and flags start empty.
		super(other);
		name = other.name;
		suffix = other.suffix;
		prefix = other.prefix;
	}

	/** A copy whose locants, labels and name parts can change without touching this path. */
	public NumberingPath copy() {
		final NumberingPath copy = new NumberingPath();
		for (final Locant locant : (List<Locant>) this) {
			// Locants and special labels are copied. Hydro prefixes, indicated hydrogens, fusion
			// locants and components go into new lists but keep the same elements.
			copy.add(locant.copy());
		}
		copy.name = name;
		copy.suffix = suffix;
		copy.prefix = prefix;
		copy.fusionName = fusionName;
		copy.hydroPrefixes.addAll(hydroPrefixes);
		copy.indicatedHydrogens.addAll(indicatedHydrogens);
		for (final LocantLabel label : specialLocants.getLabels()) {
			copy.specialLocants.getLabels().add(label.copy());
		}
		copy.hasSpecialAtoms = hasSpecialAtoms;
		copy.fusionLocants.addAll(fusionLocants);
		copy.components.addAll(components);
		copy.fusedStyle = fusedStyle;
		copy.easyFusion = easyFusion;
		copy.fullLocants = fullLocants;
		copy.compact = compact;
		return copy;
	}

	/**
	 * This path with the other's locants (copies) put in after the fusion atom, or at the end when
	 * there is none; the other path becomes a component. The junction atom and the prime index are
	 * the caller's to handle.
	 */
	public NumberingPath fuse(final NumberingPath other, final Atom fusionAtom, final Atom junction, final int index) {
		final NumberingPath fused = copy();
		// With the fusion atom at index 2, the other's locants go in from index 3 and shift the
		// rest. A fusion atom not in this path gives -1 + 1 = 0, so they go in at the start.
		int at = fusionAtom == null ? fused.size() : fused.indexOfAtom(fusionAtom) + 1;
		for (final Locant locant : (List<Locant>) other) {
			fused.add(at++, locant.copy());
		}
		// The other path itself is kept, not a copy.
		fused.components.add(other);
		return fused;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setSuffix(final String suffix) {
		this.suffix = suffix;
	}

	public void setPrefix(final String prefix) {
		this.prefix = prefix;
	}

	public String getFusionName() {
		return fusionName;
	}

	public void setFusionName(final String fusionName) {
		this.fusionName = fusionName;
	}

	/** Whether the name stands as it is in a fusion name; only the retained stems take a final e. */
	public boolean omitsFinalE() {
		return !RingSystem.retainedRingNames.contains(name);
	}

	public Collection getHydroPrefixes() {
		return hydroPrefixes;
	}

	public List<Locant> getIndicatedHydrogens() {
		return indicatedHydrogens;
	}

	public LocantList getSpecialLocants() {
		return specialLocants;
	}

	public void setHasSpecialAtoms(final boolean hasSpecialAtoms) {
		this.hasSpecialAtoms = hasSpecialAtoms;
	}

	public List<LocantLabel> getFusionLocants() {
		return fusionLocants;
	}

	public Collection<NumberingPath> getComponents() {
		return components;
	}

	public void setFusedStyle(final boolean fusedStyle) {
		this.fusedStyle = fusedStyle;
	}

	public void setEasyFusion(final boolean easyFusion) {
		this.easyFusion = easyFusion;
	}

	public void setFullLocants(final boolean fullLocants) {
		this.fullLocants = fullLocants;
	}

	public void setCompact(final boolean compact) {
		this.compact = compact;
	}

	/** The label of the atom's locant, or null when the atom is not in this path. */
	public LocantLabel getLabel(final Object atom) {
		final int at = indexOfAtom(atom);
		return at < 0 ? null : ((Locant) get(at)).getLabel();
	}

	public boolean containsAtom(final Atom atom) {
		return indexOfAtom(atom) >= 0;
	}

	/** The place of the atom's locant, or -1 when the atom is not in this path. */
	private int indexOfAtom(final Object atom) {
		for (int i = 0; i < size(); i++) {
			// Matches by identity, not equals: the locant must hold this very atom object.
			if (((Locant) get(i)).getAtom() == atom) {
				return i;
			}
		}
		return -1;
	}

	/** The elements of the path, each once, the most senior first and carbon after the heteroatoms. */
	public ArrayList getElements() {
		final ArrayList<Element> elements = new ArrayList<Element>();
		for (final Locant locant : (List<Locant>) this) {
			final Element element = ElementTable.elements.get(locant.getAtom().getSymbol());
			// Symbols missing from the element table are left out.
			if (element != null && !elements.contains(element)) {
				elements.add(element);
			}
		}
		// The sort is stable, so unlisted elements, which share one rank, keep the order first
		// seen.
		elements.sort((a, b) -> Integer.compare(rank(a.getSymbol()), rank(b.getSymbol())));
		return elements;
	}

	/** The place of an element in the seniority order; carbon comes after every other element. */
	static int rank(final String symbol) {
		final int rank = SENIORITY.indexOf(symbol);
		// Listed elements rank 0 to 22, unlisted ones 23 and carbon 24, so carbon always sorts
		// last.
		return rank >= 0 ? rank : symbol.equals("C") ? SENIORITY.size() + 1 : SENIORITY.size();
	}

	/** The labels of the atoms that pass the test, lowest first. */
	ArrayList<LocantLabel> labelsOf(final Predicate<Atom> test) {
		final ArrayList<LocantLabel> labels = new ArrayList<LocantLabel>();
		for (final Locant locant : (List<Locant>) this) {
			// Unlabelled locants are skipped, so label the path before ranking it.
			if (locant.getLabel() != null && test.test(locant.getAtom())) {
				labels.add(locant.getLabel());
			}
		}
		// Natural order, so LocantLabel must be Comparable.
		labels.sort(null);
		return labels;
	}
}
