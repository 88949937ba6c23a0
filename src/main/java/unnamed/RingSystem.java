package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Stack;
import java.util.StringTokenizer;

/**
 * This class represents a system of cycles that are linked together. They
 * can be linked as bridged rings, spiro rings, ortho fused rings, or a
 * combination thereof.
 */
public final class RingSystem extends RingSet {

    /**
     * Retained ring names.
     */
    public static final HashSet retainedRingNames = new HashSet();
    static {
        retainedRingNames.add("pyrrol");
        retainedRingNames.add("imidazol");
        retainedRingNames.add("pyrazol");
        retainedRingNames.add("isoindol");
        retainedRingNames.add("indol");
        retainedRingNames.add("purin"); 
        retainedRingNames.add("carbazol");
        retainedRingNames.add("\u03B2-carbolin");
        retainedRingNames.add("perimidin");
        retainedRingNames.add("phenothiazin");
        retainedRingNames.add("phenoxazin");
        retainedRingNames.add("isoarsindol");
        retainedRingNames.add("arsindol");
        retainedRingNames.add("isophosphindol");
        retainedRingNames.add("phosphindol");
        retainedRingNames.add("phenothiarsin");
        retainedRingNames.add("phenoxantimonin");
        retainedRingNames.add("phenoxarsin");
        retainedRingNames.add("phenoxaphosphin");
        retainedRingNames.add("phenomercazin");
        retainedRingNames.add("phenotellurazin");
        retainedRingNames.add("phenoselenazin");
    } // End of static {}

    /**
     * Easy fusion naming flag.  For internal use only.
     */
    static boolean fusionMode;
    
    /**
     * Comparator for ring fragments.
     */
    protected static final RingBlockComparator ringComparator = new RingBlockComparator();

    /**
     * Static name finder.
     *
     * @param ring Ring system to find the name of.
     * @return The specified ring system's name.
     */
    protected static String nameOf(final RingSystem ring) {
        String name = ring.name;
        if (name == null) {
            // With no library name set, the first numbering's name is used; this needs at least
            // one numbering.
            name = ((NumberingPath) ring.numberings.get(0)).getName();
        }
        return name;
    } // End of nameOf() method

    /**
     * Finds the base name of the specified ring, skipping leading tokens
     * that start with a digit.
     *
     * @param ring Ring being named.
     * @return Base name of the specified ring.
     */
    protected static String baseName(final RingSystem ring) {
        String name = RingSystem.nameOf(ring);
        // Leading tokens that start with a digit are skipped, so "1,2-dihydro-x" gives "dihydro";
        // an empty name throws at charAt.
        if (Character.isDigit(name.charAt(0))) {
            StringTokenizer tokens = new StringTokenizer(name, "-");
            String token;
            do {
                if (!tokens.hasMoreTokens()) {
                    // No token without a leading digit, keep the whole name
                    return name;
                }
                token = tokens.nextToken();
            } while (Character.isDigit(token.charAt(0)));
            name = token;
        } // End of if Character.isDigit(name.charAt(0))
        return name;
    } // End of baseName() method
    
    /**
     * Value containing this ring system's numbering paths.
     */
    private final ArrayList numberings = new ArrayList();

    
    /**
     * Value containing alternative numberings for this ring system.
     */
    private final ArrayList alternatives = new ArrayList();

    private final RingGraph graph = new RingGraph();
    private final ArrayList specialRings = new ArrayList();
    
    /**
     * List of atoms in this ring system that cannot bond to both ring atoms
     * and hydrogen at the same time.
     */
    private final ArrayList specialAtoms = new ArrayList();

    /**
     * Library name of the ring system, if set.
     */
    private String name;

    /**
     * Suffix of the ring system's name.
     */
    private String suffix;


    /**
     * Empty constructor.
     */
    public RingSystem() {
        super();
    } // End of RingSystem() constructor
    
    /**
     * Constructor initializes this ring set with the specified ring paths.
     *
     * @param ringPaths ArrayList of ring paths containing valid rings.
     */
    public RingSystem(final ArrayList ringPaths) {
        super(ringPaths);
    } // End of RingSystem() constructor

    /**
     * Stores atoms which cannot all form bonds within ring systems at the
     * same time.
     *
     * @param system Naming context in use.
     */
    public final void findSpecialAtoms(final NamingContext system) {
        ArrayList elements = new ArrayList();
        boolean charged = false;
        // Check for a negative charge on the first indicated hydrogen atom
        if (system.getOptions().chargedTautomers.isEnabled()
                && !((NumberingPath) this.numberings.get(0)).getHydroPrefixes().isEmpty()
                && !((NumberingPath) this.numberings.get(0)).getIndicatedHydrogens().isEmpty()
                && ((NumberingPath) this.numberings.get(0)).getIndicatedHydrogens().get(0)
                        .getAtom().getCharge() == -1f) {
            charged = true;
        } // End of if (charged indicated hydrogen atom)
        for (final Atom atom : (ArrayList<Atom>) this.getAtoms()) {
            if (!atom.getSymbol().equals(Element.CARBON.getSymbol())) {
                Element e = ElementTable.elements
                        .get(atom.getSymbol());
                if (!elements.contains(e)) {
                    elements.add(e);
                } // End of if (element does not appear in list)
            } // End of if (atom is not carbon)
            if (ValenceTable.valences.containsKey(atom.getSymbol())) {
                int valence = ValenceTable.valences.get(atom.getSymbol());
                // A non-standard bonding number in the atom's properties overrides the table
                // valence and must parse as an int.
                if (atom.getProperties().containsKey("iupac_nonStandardBondingNumber")) {
                    valence = Integer.parseInt((String) atom.getProperties()
                            .get("iupac_nonStandardBondingNumber"));
                } // End of if (atom has a non-standard bonding number)

                boolean multiple = false;
                float bonds = 0f;
                int ringBonds = 0;
                for (final Bond b : (Collection<Bond>) atom.getBonds()) {
                    Atom n = b.getOtherAtom(atom);
                    if (this.getAtoms().contains(n)) {
                        ringBonds++;
                        bonds += b.getOrder().getValue();
                    } // End of if (bond is in this ring system)
                    // Any double bond, in the ring or not, marks the atom as multiply bonded,
                    // unless double bonds are ignored.
                    if (!system.getOptions().ignoreDoubleBonds.isEnabled()
                            && b.getOrder().getValue()
                            == BondOrder.DOUBLE.getValue()) {
                        multiple = true;
                    } // End of if (bond has multiple order)
                } // End of bond loop
                switch (valence) {
                    case 2:
                        // A valence-2 atom with a +1 charge, two ring bonds and further bonds
                        // outside the ring cannot keep all of them.
                        if (ringBonds == 2 && atom.getCharge() == 1f) {
                            if (atom.getBonds().size() > 2) {
                                this.specialAtoms.add(atom);
                            } // End of if (atom has other bonds besides ring)
                        }
                        break;
                    case 3:
                        // A trivalent atom with two ring bonds whose orders do not add up to 3 is
                        // special, unless it has no hydrogen and at least two ring oxygen
                        // neighbours.
                        if (ringBonds == 2 && bonds != 3f) {
                            int doubleBonds = 0;
                            if (atom.getHydrogenCount() == 0) {
                                for (final Bond b : (Collection<Bond>) atom
                                        .getBonds()) {
                                    Atom n = b.getOtherAtom(atom);
                                    if (n.getSymbol().equals(Element.OXYGEN
                                            .getSymbol())
                                            && this.getAtoms().contains(n)) {
                                        doubleBonds++;
                                    } // End of if (bond to other oxygen)
                                } // End of bond loop
                            } // End of if (atom has no extra hydrogen)
                            if (doubleBonds < 2) {
                                this.specialAtoms.add(atom);
                            } // End of if (fewer than two ring oxygens)
                        } else if (ringBonds == 3 && atom.getCharge() == 1f
                                && atom.getHydrogenCount() == 1) {
                            this.specialAtoms.add(atom);
                        } // End of else if (ringBonds == 3 && positive charge)
                        break;
                    case 4:
                        if (charged && (atom.getRadicalCount() == 1
                                || atom.getCharge() == -1f)) {
                            // Count the charge as one extra bond
                            bonds++;
                        } // End of if (tautomeric atom has charge)
                        if (!multiple) {
                            // Without a multiple bond, two ring bonds must add up to 3 and three
                            // ring bonds to 4; any mismatch makes the atom special.
                            if (ringBonds == 2 && bonds != 3f
                                    || ringBonds == 3 && bonds != 4f) {
                                this.specialAtoms.add(atom);
                            } // End of if (ring bond sum does not match)
                        } else
                            if (ringBonds == 2 && bonds == 2f) {
                            this.specialAtoms.add(atom);
                        } // End of else if (only single ring bonds)
                        break;
                    default:
                        // An atom with valence above four is special unless it has a double bond
                        // inside the ring.
                        if (valence > 4) {
                            boolean one = false;
                            for (final Bond b : (Collection<Bond>) atom
                                    .getBonds()) {
                                Atom n = b.getOtherAtom(atom);
                                if (this.getAtoms().contains(n)
                                        && b.getOrder().getValue()
                                        == BondOrder.DOUBLE.getValue()) {
                                    one = true;
                                    break;
                                } // End of if (found double bond)
                            } // End of bond loop
                            if (!one) {
                                this.specialAtoms.add(atom);
                            } // End of if (no ring double bond)
                        } // End of if (valence above four)
                } // End of switch (valence)
            } // End of if (ValenceTable.valences.containsKey())
        } // End of atom loop
        // Every numbering records the special atoms' labels in sorted order and is flagged as
        // having special atoms.
        if (!this.specialAtoms.isEmpty()) {
            for (final NumberingPath n : (ArrayList<NumberingPath>) this.numberings) {
                for (final Atom atom : (ArrayList<Atom>) this.specialAtoms) {
                    n.getSpecialLocants().getLabels()
                            .add(n.getLabel(atom));
                } // End of atom loop
                Collections.sort(n.getSpecialLocants().getLabels());
                n.setHasSpecialAtoms(true);
            } // End of numbering loop
        } // End of if (this ring system has special atoms)
    } // End of findSpecialAtoms() method

    /**
     * Getter method for the ring system's library name.
     *
     * @return Ring system's library name.
     */
    public final String getName() {
        return this.name;
    } // End of getName() method

    /**
     * Setter method for the ring system's library name and suffix.
     *
     * @param name Ring system's library name.
     * @param suffix Ring system's name suffix.
     */
    public final void setNames(final String name, final String suffix) {
        this.name = name;
        this.suffix = suffix;
        for (final NumberingPath n : (ArrayList<NumberingPath>) this.numberings) {
            n.setName(name);
            n.setSuffix(suffix);
        } // End of numbering loop
    } // End of setNames()

    /**
     * Setter method for the ring system's name prefix.
     *
     * @param prefix Ring system's name prefix.
     */
    public final void setPrefix(final String prefix) {
        for (final NumberingPath n : (ArrayList<NumberingPath>) this.numberings) {
            n.setPrefix(prefix);
        } // End of numbering loop
    } // End of setPrefix() method

    /**
     * Getter method for this ring system's numberings.
     *
     * @return This ring system's numberings list.
     */
    public final ArrayList getNumberings() {
        return this.numberings;
    } // End of getNumberings() method

    /**
     * Getter method for this ring system's alternative numberings.
     *
     * @return This ring system's alternative numberings list.
     */
    public final ArrayList getAlternatives() {
        return this.alternatives;
    } // End of getAlternatives() method

    /**
     * Builds a numbering based on the von Baeyer system of nomenclature.
     *
     * @return Bridge name composed of the ring system.
     * @throws NomenclatureException Complex ring structure.
     */
    public final BridgeName buildVonBaeyer() throws NomenclatureException {

        ArrayList atoms = this.getAtoms();
        this.graph.getAtoms().clear();
        this.graph.getAtoms().addAll(atoms);

        // Find bridgehead (branching) atoms
        ArrayList bridgeheads = new ArrayList();
        for (final Atom a : (ArrayList<Atom>) atoms) {
            int bonds = 0;
            for (final Bond b : (Collection<Bond>) a.getBonds()) {
                Atom n = b.getOtherAtom(a);
                if (atoms.contains(n)) {
                    bonds++; // Find ring branches
                } // End of if (ring atom)
            } // End of bond loop
            // An atom with more than two neighbours inside the system is a branching point and so
            // a bridgehead.
            if (bonds > 2) {
                bridgeheads.add(a);
            } // End of if (branching)
        } // End of atom loop

        // Possible bridges connected by two bridgeheads
        ArrayList bridges = new ArrayList();

        // Assemble all possible bridges for the system
        for (int h = 0; h < bridgeheads.size() - 1; h++) {
            Atom head = (Atom) bridgeheads.get(h);

            // Find all cyclic paths from the originating bridgehead
            ArrayList mainRings = this.graph
                    .findCycles(head, null);
            for (int t = h + 1; t < bridgeheads.size(); t++) {
                Atom tail = (Atom) bridgeheads.get(t);

                // Collect the largest rings that contain both bridgeheads
                ArrayList detached = new ArrayList();
                for (final Ring r : (ArrayList<Ring>) mainRings) {
                    // Only the largest rings through both bridgeheads are kept; smaller rings are
                    // skipped and a larger ring clears the list.
                    if (!detached.isEmpty() && r.getAtoms()
                            .size()
                            < ((Ring) detached.get(0)).getAtoms().size()) {
                        continue; // Smaller than the rings already taken
                    } // End of if (size smaller than ring path found)
                    if (!r.getAtoms().contains(tail)) {
                        continue;
                    } // End of if (ring does not contain the tail)
                    if (!detached.isEmpty() && r.getAtoms().size()
                            > ((Ring) detached.get(0)).getAtoms().size()) {
                        // Empty the list to prepare for a larger ring
                        detached.clear();
                    } // End of if (we found a larger ring)
                    detached.add(r);
                } // End of mainRings loop
                for (final Ring r : (ArrayList<Ring>) detached) {
                    ArrayList outer = new ArrayList();
                    Queue current = new Queue();
                    {
                        ArrayList l = new ArrayList(1);
                        l.add(head);
                        current.offer(l);
                    } // End of current cycle search initialization

                    while (!current.isEmpty()) {
                        ArrayList traveler = (ArrayList) current
                                .remove();
                        Atom last = (Atom) traveler.get(traveler.size() - 1);
                        for (final Bond b : (Collection<Bond>) last.getBonds()) {
                            Atom n = b.getOtherAtom(last);
                            ArrayList clone = new ArrayList(traveler);
                            if (n == tail && !r.getBonds().contains(b)) {
                                // The path begins with the head, and the bridge holds only the
                                // atoms between the two bridgeheads, so the head is dropped.
                                clone.remove(0); // Remove beginning bridgehead
				// Keeps only the longest head-to-tail paths that avoid the current main ring; a
				// longer path discards the shorter ones already stored.
				if (outer.isEmpty() || clone.size() >= ((ArrayList) outer.get(0)).size()) {
                                    if (!outer.isEmpty() 
					    && clone.size() > ((ArrayList) outer.get(0)).size()) {
                                        // Empty and prepare for bigger rings
                                        outer.clear();
                                    } // End of if (we found a longer path over a ring)
                                    outer.add(clone);
                                } // End of if (not shorter than paths found)
                            } else if (atoms.contains(n) && !traveler
                                    .contains(n)) {
                                // Only continue through atoms outside the main ring
                                if (!r.getAtoms().contains(n)) {
                                    clone.add(n);
                                    current.offer(clone);
                                } // End of if (not another trap)
                            } // End of else if (n is in a different main ring)
                        } // End of bond loop
                    } // End of current not empty

                    // When no outer path exists but the bridgeheads share a bond outside the main
                    // ring, an empty bridge stands for a zero-atom bridge.
                    if (outer.isEmpty()) {
                        boolean bonded = false;
                        for (final Bond b : (Collection<Bond>) head
                                .getBonds()) {
                            if (b.connectsTo(tail) && !r.getBonds().contains(b)) {
                                bonded = true;
                                break;
                            } // End of if (these two atoms are bonded)
                        } // End of bond loop
                        if (bonded) {
                            outer.add(new ArrayList(0));
                        } // End of if (bridgeheads are directly bonded)
                    } // End of if (no bridge path found)

                    for (final ArrayList b : (ArrayList<ArrayList>) outer) {
                        Ring inner = new RingPathImpl(r
                                .getAtoms(), r.getBonds());

                        // Each bridge has two versions, off of head or tail
                        {
                            int critical = inner.getAtoms().indexOf(tail);

                            // Tail in the exact middle of an even sized ring
                            boolean lateral = false;
                            // In an even ring with the tail at index size/2, both arcs have the
                            // same length, so both orientations must be kept as candidates.
                            if (inner.getAtoms().size() % 2 == 0 && critical
                                    == inner.getAtoms().size() / 2) {
                                lateral = true;
                            } // End of if (tail is opposite the head)

                            // Reversal leaves the tail at index size minus critical, which is past
                            // the midpoint; for example, in a 7-ring with the tail at index 2 it
                            // moves to index 5, so the longer arc is numbered first from the head.
                            if (!lateral && critical <= inner.getAtoms().size() / 2) {
                                // Reverse the ring, keeping its first atom in place
                                Atom aTemp = inner.getAtoms().remove(0);
                                Collections.reverse(inner.getAtoms());
                                inner.getAtoms().add(0, aTemp);
                            } // End of if (ring needs to be reversed)

                            // Direction from head bridgehead
                            BridgeName first = new BridgeName(head, tail);
                            first.setRing(inner);
                            first.setBridge(b);
                            ArrayList candidates = new ArrayList(2);
                            candidates.add(first);
                            // Uncertain which direction to go from a lateral bridge
                            if (lateral) {
                                candidates.add(first.mirror());
                            } // End of if (it could go either way)
                            inner = new RingPathImpl(inner
                                    .getAtoms(), inner.getBonds());

                            BridgeName second = new BridgeName(tail, head);

                            /* Rotate the ring so that the tail is at the
                             * beginning, then mirror it
                             */
                            while (inner.getAtoms().get(0) != tail) {
                                inner.getAtoms().add(inner.getAtoms().remove(0));
                            } // End of rotation while
                            {
                                Atom aTemp = inner.getAtoms().remove(0);
                                Collections.reverse(inner.getAtoms());
                                inner.getAtoms().add(0, aTemp);
                            } // End of scope
                            second.setRing(inner);

                            {
                                // Invert bridge ring path for other direction
                                ArrayList clone = new ArrayList(b);
                                Collections.reverse(clone);
                                second.setBridge(clone);
                            } // End of scope
                            candidates.add(second);
                            // Uncertain which direction to go from a lateral bridge
                            if (lateral) {
                                candidates.add(second.mirror());
                            } // End of if (lateral bridge)
                            bridges.addAll(candidates);
                        } // End of scope
                    } // End of bridge ring loop
                } // End of potential bridge container ring loop
            } // End of tail bridgehead loop
        } // End of head bridgehead loop
        // With no bridgeheads, or no bridge between any pair, there is nothing to name.
        if (bridges.isEmpty()) {
            throw new NomenclatureException("Complex ring system cannot be "
                    + "named by the von Baeyer system.");
        } else if (this.size() > 2) {
            for (final BridgeName n : (ArrayList<BridgeName>) bridges) {
                n.setSystemAtoms(atoms);
            } // End of bridge name loop

            // The rules should nudge us to a single numbering option
            ArrayList rules = new ArrayList();
            rules.add(new SkeletonRule());
            rules.add(new HeteroRule());
            rules.add(new HydrogenRule());
            rules.add(new MainChainRule(true));
            rules.add(new MainChainRule(false));
            for (final NumberingRule r : (ArrayList<NumberingRule>) rules) {
                r.apply(bridges);
                if (bridges.size() == 1) {
                    break;
                } // End of if (found singular solution)
            } // End of rule loop
        } // End of else if (complicated rings)

        // Add the numbering path of each bridge name
        for (final BridgeName n : (ArrayList<BridgeName>) bridges) {
            // Every surviving candidate adds a numbering, but only the first is returned.
            this.numberings.add(n.toNumbering());
        } // End of name loop
        return (BridgeName) bridges.get(0);
    } // End of buildVonBaeyer() method

    /**
     * Builds numberings starting from each atom of the first ranked element,
     * in both directions, and assigns their locants.
     *
     * @return Adjusted array of ring numberings for this ring system.
     * @throws NomenclatureException Naming error.
     */
    public final ArrayList buildNumberings() throws NomenclatureException {
        {
            NumberingPath path = new NumberingPath();
            for (final Atom atom : (ArrayList<Atom>) this.getAtoms()) {
                path.add(new Locant(atom));
            } // End of atom loop
            ArrayList atoms = path.getElements();

            ArrayList starts = new ArrayList();
            for (final Atom a : (ArrayList<Atom>) this.getAtoms()) {
                // The starting atoms are those with the same symbol as the first ranked element of
                // the atom path.
                if (a.getSymbol().equals(((Element) atoms.get(0)).getSymbol())) {
                    starts.add(a);
                }
            } // End of atom loop
            for (final Atom a : (ArrayList<Atom>) starts) {
                ArrayList clone = new ArrayList(((Ring) this
                        .get(0)).getAtoms());
                // Rotates the first ring so that the start atom gets locant 1; this needs the
                // start atom to be in that ring, or the loop never ends.
                while (clone.get(0) != a) {
                    clone.add((Atom) clone.remove(0));
                } // End of alignment loop

                NumberingPath cloneNumbering = new NumberingPath();
                for (final Atom i : (ArrayList<Atom>) clone) {
                    cloneNumbering.add(new Locant(i));
                } // End of clone loop
                this.numberings.add(cloneNumbering);

                // Make a mirror copy, also having the starting atom get locant 1
                clone.remove(0);
                Collections.reverse(clone);
                NumberingPath mirror = new NumberingPath();
                mirror.add(new Locant(a));
                for (final Atom i : (ArrayList<Atom>) clone) {
                    mirror.add(new Locant(i));
                } // End of clone loop
                this.numberings.add(mirror);
            } // End of start loop
        }

        // Assign locants from the numbering paths found so far
        new NumberingAssigner(null, null, null)
                .assign(this.numberings);
        return this.numberings;
    } // End of buildNumberings

    /**
     * Initializes the default numberings for this ring system according to
     * the order of atoms in the ring paths, in both directions from each
     * atom. Does not assign locants.
     *
     * @return This ring system's numberings list.
     */
    public final ArrayList ensureNumberings() {
        // Only runs when there are no numberings, giving 2n paths for n atoms: each rotation, and
        // its plain reversal.
        if (this.numberings.isEmpty()) {
            NumberingPath path = new NumberingPath();
            for (final Atom atom : (ArrayList<Atom>) this
                    .getAtoms()) {
                path.add(new Locant(atom));
            } // End of atom loop

            for (int a = 0; a < this.getAtoms().size(); a++) {
                {
                    // Place all copies in numberings path
                    this.numberings.add(new NumberingPath(path));
                    NumberingPath inverse = new NumberingPath(path);
                    Collections.reverse(inverse);
                    this.numberings.add(inverse);
                } // End of scope

                // Rotate locants once to use a different atom as 1
                path.add((Locant) path.remove(0));
            } // End of atom loop
        } // End of if (no numberings found)
        return this.numberings;
    } // End of ensureNumberings() method

    /**
     * Initializes default numberings of ring system in which the specified
     * atom comes last, in both directions.  Does not assign locants.
     *
     * @param start Atom to be placed last.
     * @return Array of numbering paths in default order.
     */
    private ArrayList numberingsFrom(Atom start) {
        ArrayList i = new ArrayList(2);

        NumberingPath path = new NumberingPath();
        for (final Atom s : (ArrayList<Atom>) this.getAtoms()) {
            path.add(new Locant(s));
        } // End of atom loop
        // Rotates until the start atom is last; this needs start to be one of the system's atoms,
        // or the loop never ends.
        while (((Locant)path.get(path.size() - 1)).getAtom()
                != start) {
            path.add((Locant) path.remove(0));
        } // End of alignment loop
        i.add((Object) (new NumberingPath(path)));

        // Invert the ring for another numbering possibility
        Collections.reverse(path);
        path.add((Locant) path.remove(0));
        i.add((Object) path);
        return i;
    } // End of numberingsFrom() method

    /**
     * Builds the fusion numberings for this ring system from its ring
     * fragments, starting with the first ranked fragments.
     *
     * @param fusion Whether to build easy fusion names.
     * @param ring If set, numberings with components are marked fused
     * style and the others compact.
     * @param system If set together with ring, numberings are marked for
     * full locants.
     * @throws NomenclatureException Too many rings connected by a single
     * atom.
     */
    public final void nameFused(boolean fusion, boolean ring, boolean system)
            throws NomenclatureException {
        RingSystem.fusionMode = fusion;



        // Sort the ring fragments
        {
            // The fragments are sorted, and every fragment that ties with the top one becomes a
            // root; the loop stops at the first unequal fragment, which works because the list is
            // sorted.
            this.getOutline().getFragments().sort(RingSystem.ringComparator);
        } // End of ring analyzer sort scope

        // Collect the fragments that compare equal to the first one
        ArrayList roots = new ArrayList();
        roots.add(this.getOutline().getFragments().get(0));
        for (int f = 1; f < this.getOutline().getFragments().size(); f++) {
            FragmentHolder fragment = this.getOutline().getFragments().get(f);
            if (RingSystem.ringComparator.compare(fragment, (FragmentHolder) roots.get(0)) == 0) {
                roots.add(fragment);
            } else {
                break;
            } // End of else (not equal)
        } // End of comparison loop

        for (final FragmentHolder a : (ArrayList<FragmentHolder>) roots) {
            ArrayList nextSet;
            ArrayList currentSet = new ArrayList();
            Stack ringStack = new Stack();
            AtomNeighbors fusionEdge = (AtomNeighbors) a.getEntries().get(0);

            nextSet = new ArrayList(a.getRingSystem().numberings.size());
            // Easy fusion numbers the root so that the fusion atom comes last, keeping the side
            // order rather than the library numberings.
            if (fusionMode) { // Preserve side numbering with easy fusion
                nextSet = a.getRingSystem()
                        .numberingsFrom(fusionEdge.getAtom());
            } else {
                for (final NumberingPath b : (ArrayList<NumberingPath>) a.getRingSystem().numberings) {
                    nextSet.add(b.copy());
                } // End of numbering loop
                new FusedNumberer(this.getOutline(), false)
                        .order(nextSet);

                // Assign default locants if none were set
                if (((Locant) ((NumberingPath) nextSet.get(0)).get(0)).getLabel() == null) {
                    for (int f = 0; f < ((NumberingPath) nextSet.get(0)).size(); f++) {
                        for (final NumberingPath b : (ArrayList<NumberingPath>) nextSet) {
                            Locant l = (Locant) b.get(f);
                            l.setLabel(new LocantLabel(f
                                    + 1));
                        } // End of numbering loop
                    } // End of position loop
                } // End of if (no locants assigned)

                ArrayList later = nextSet;
                for (final NumberingPath n : (ArrayList<NumberingPath>) later) {
                    StringBuilder i = new StringBuilder();
                    i.append(n.getName());
                    if (!n.omitsFinalE()
                            && i.charAt(i
                            .length() - 1) != 'e') {
                        i.append('e');
                    } // End of if (final e is missing)
                    n.setFusionName(i.toString());

                    // Remove the fusion edge locant from the special locants
                    LocantLabel fusionArab = n.getLabel((Object) fusionEdge
                            .getAtom());
                    // The fusion atom's label is removed once, scanning from the end, so it does
                    // not show up as a special locant.
                    for (int f = n.getSpecialLocants().getLabels().size()
                            - 1; f >= 0; f--) {
                        LocantLabel l = n.getSpecialLocants()
                                .getLabels().get(f);
                        if (!(fusionArab.equals(l))) {
                            continue;
                        } // End of if (different locant found)
                        n.getSpecialLocants().getLabels().remove(f);
                        break;
                    } // End of locant list loop
                } // End of numbering loop
            } // End of else (not easy fusion)
            currentSet.addAll(nextSet);
            ringStack.push(new Pair(a, fusionEdge));
            Pair search;

            int index = 1;
            while (!ringStack.isEmpty()) {
                search = (Pair) ringStack.pop();
                ArrayList neighbors = new ArrayList(((AtomNeighbors) search
                        .getSecond()).getNeighbors());
                neighbors.remove(search.getFirst());
                // More than four further rings on one fusion atom is rejected, which bounds the
                // number of combinations to try.
                if (neighbors.size() > 4) {
                    throw new NomenclatureException("Hypothetical molecule has "
                            + "too many rings connected by a single atom. "
                            + "ChemDoodle will not name this.");
                } // End of if (too many possible permutations)

                CombinationIterator c = new CombinationIterator(neighbors.size());
                nextSet = new ArrayList();
                int startingIndex = index;
                while (c.advance()) {
                    // Each combination starts again from the same prime index, so alternative
                    // orderings number their fragments the same way.
                    index = startingIndex;
                    ArrayList traveler = new ArrayList(currentSet.size());
                    for (final NumberingPath n : (ArrayList<NumberingPath>) currentSet) {
                        traveler.add((Object) n.copy());
                    } // End of numbering loop
                    for (final int i : c.getIndices()) {
                        FragmentHolder next = (FragmentHolder) neighbors.get(i);
                        ArrayList nextFusionSet = new ArrayList(next.getRingSystem()
                                .numberings.size());
                        if (fusionMode) { // Preserve side numbering with easy fusion
                            nextFusionSet = next.getRingSystem().numberingsFrom(((AtomNeighbors) search
                                    .getSecond()).getAtom());
                            for (final NumberingPath b : (ArrayList<NumberingPath>) nextFusionSet) {
                                // The fusion atom sits last in these paths and is already in the
                                // current numbering, so it is dropped.
                                b.remove(b.size() - 1);
                            } // End of numbering loop
                        } else {
                            for (final NumberingPath n : (ArrayList<NumberingPath>) next.getRingSystem().numberings) {
                                nextFusionSet.add((Object) n.copy());
                            } // End of numbering loop
                            new FusedNumberer(this.getOutline(), false)
                                    .order(nextFusionSet);

                            // Assign default locants if none were set
                            if (((Locant) ((NumberingPath) nextFusionSet.get(0)).get(0)).getLabel() == null) {
                                for (int f = 0; f < ((NumberingPath) nextFusionSet.get(0)).size(); f++) {
                                    for (final NumberingPath b : (ArrayList<NumberingPath>) nextFusionSet) {
                                        Locant l = (Locant) b.get(f);
                                        l.setLabel(new LocantLabel(f
                                                + 1));
                                    } // End of numbering loop
                                } // End of position loop
                            } // End of if (no locants assigned)
                            for (final NumberingPath n : (ArrayList<NumberingPath>) nextFusionSet) {
                                for (final Locant l : (Iterable<Locant>) n) {
                                    // Each attached fragment gets its labels primed by its index
                                    // in the fusion order, telling its locants apart from those of
                                    // the parent.
                                    l.getLabel().setPrimes(index);
                                } // End of arabic label loop
                            } // End of numbering loop
                        } // End of else (not easy fusion)
                        for (int u = traveler.size() - 1; u >= 0; u--) {
                            NumberingPath n = (NumberingPath) traveler.remove(u);
                            for (final NumberingPath b : (ArrayList<NumberingPath>) nextFusionSet) {
                                // Fusion handling through the shared atom applies only in easy
                                // mode and after the first attached fragment.
                                boolean handleFusion = fusionMode && index > 1;
                                NumberingPath clone = n.fuse(b, handleFusion 
                                        ? ((AtomNeighbors) search
                                                .getSecond()).getAtom() : null, ((AtomNeighbors) search
                                                .getSecond()).getAtom(), index);
                                // A path without a fusion name is fused with no prefix built.
                                if (n.getFusionName() == null) {
                                    traveler.add((Object) clone);
                                    continue;
                                } // End of if (fusion name is empty)
                                StringBuilder prefix = new StringBuilder(n
                                        .getFusionName());
                                Locant currentNumberingFusion = null;
                                Locant nextNumberingFusion = null;
                                for (final Locant l : (Iterable<Locant>) n) {
                                    if (((AtomNeighbors) search
                                            .getSecond()).getAtom() == l.getAtom()) {
                                        currentNumberingFusion = l;
                                        break;
                                    } // End of if (found fusion edge)
                                } // End of first numbering loop

                                for (final Locant l : (Iterable<Locant>) b) {
                                    if (((AtomNeighbors) search
                                            .getSecond()).getAtom() == l.getAtom()) {
                                        nextNumberingFusion = l;
                                        break;
                                    } // End of if (found fusion edge)
                                } // End of second numbering loop

                                // Builds a prefix such as "name-3,1'-prefixe", from the parent's
                                // and the attachment's labels of the fusion atom.
                                prefix.append('-');
                                prefix.append(currentNumberingFusion.getLabel().toString());
                                prefix.append(',');
                                prefix.append(nextNumberingFusion.getLabel()
                                        .toString());
                                prefix.append('-');
                                prefix.append(Nomenclature.toFusionPrefix(b
                                        .getName()));

                                if (!b.omitsFinalE()
                                        && prefix.charAt(prefix.length()
                                        - 1) != 'e') {
                                    prefix.append('e');
                                } // End of if (final e is missing)
                                clone.setFusionName(prefix.toString());
                                if (!fusionMode) {
                                    // Non-easy fusion needs correct hierarchical locant list
                                    clone.getFusionLocants().add(currentNumberingFusion.getLabel());
                                    clone.getFusionLocants().add(nextNumberingFusion.getLabel());

                                    // Remove locants that were previously saved
                                    for (int f = clone.getSpecialLocants().getLabels()
                                            .size() - 1; f >= 0; f--) {
                                        LocantLabel l = clone.getSpecialLocants().getLabels()
                                                .get(f);
                                        if (!(l.equals(currentNumberingFusion.getLabel())
                                                || l.equals(nextNumberingFusion.getLabel()))) {
                                            continue;
                                        } // End of if (not one of these fusion locants)
                                        clone.getSpecialLocants().getLabels().remove(f);
                                    } // End of remove loop
                                } // End of if (non-easy fusion name)
                                // Removes the shared fusion atom once, scanning from the end, so
                                // it does not appear twice in the fused path.
                                for (int f = clone.size() - 1; f >= 0; f--) {
                                    Locant l = (Locant) clone.get(f);
                                    if (l.getAtom() != ((AtomNeighbors) search
                                            .getSecond()).getAtom()) {
                                        continue;
                                    } // End of if (atom isn't fusion edge)
                                    clone.remove(f);
                                    break;
                                } // End of remove loop
                                traveler.add((Object) clone);
                            } // End of numbering loop
                        } // End of current set loop
                        ++index;
                    } // End of permutation atom loop
                    nextSet.addAll(traveler);
                } // End of permutation loop
                for (final FragmentHolder next : (ArrayList<FragmentHolder>) neighbors) {
                    if (!fusionMode) {
                        // Order entries to ensure correct locant ordering
                        Collections.sort(next.getEntries(), new RingBlockOrder(next));
                    } // End of if (non-easy fusion name)
                    ArrayList edges = next.getEntries();
                    for (final AtomNeighbors neighbor : (ArrayList<AtomNeighbors>) edges) {
                        // The edge just handled is not pushed again, which stops the search from
                        // going back the way it came.
                        if (neighbor == search.getSecond()) {
                            continue;
                        }
                        ringStack.push(new Pair(next, neighbor));
                    } // End of edge connection loop
                } // End of ring loop
                currentSet.clear();
                currentSet.addAll(nextSet);
            } // End of current loop
            this.numberings.addAll(currentSet);
        } // End of starting analyzer loop
        // Easy fusion orders twice, once per FusedNumberer mode; other names use the chain
        // numberer.
        if (fusionMode) {
            new FusedNumberer(this.getOutline(), false)
                    .order(this.numberings);
            new FusedNumberer(this.getOutline(), true)
                    .order(this.numberings);
        } else {
            new ChainNumberer()
                    .order(this.numberings);
        } // End of easy fusion name scope

        for (final NumberingPath n : (ArrayList<NumberingPath>) this.numberings) {
            if (!n.getSpecialLocants().getLabels().isEmpty()) {
                Collections.sort(n.getSpecialLocants().getLabels());
            } // End of if (special atoms in ring)
            // Style flags: easy fusion gets fused, easy and full locants; ring mode makes paths
            // with components fused and the rest compact; anything else is compact.
            if (fusionMode) {
                n.setFusedStyle(true);
                n.setEasyFusion(true);
                n.setFullLocants(true);
            } else if (ring) {
                if (!n.getComponents().isEmpty()) {
                    n.setFusedStyle(true);
                } else {
                    n.setCompact(true);
                } // End of else (no components)

                if (system) {
                    n.setFullLocants(true);
                } // End of if (full locants requested)
            } else {
                n.setCompact(true);
            } // End of else if (free-form system)
        } // End of arabic assign loop
    } // End of nameFused() method

    /**
     * Getter method for this ring system's special rings list.
     *
     * @return List of special rings.
     */
    public final ArrayList getSpecialRings() {
        return this.specialRings;
    } // End of getSpecialRings() method

    /**
     * Getter method for this ring system's suffix.
     *
     * @return This ring system's suffix.
     */
    public final String getSuffix() {
        return this.suffix;
    } // End of getSuffix() method

    /**
     * Builds numberings that walk the atoms of the given ring block,
     * starting from atoms of terminal rings, then assigns locants.
     *
     * @param s Superstructure containing ring system.
     * @param blockLevel Block level of this ring system if it is a superring
     * system.
     */
    public final void buildBridgedNumberings(RingSystem s, int blockLevel) {
        ArrayList l = new ArrayList();
        for (final Ring r : (ArrayList<Ring>) (s == null ? this : s)) {
            int fusedEdges = 0;
            if (s == null) {
                for (final Bond b : (Collection<Bond>) r.getBonds()) {
                    if (b.getRings().size() > 1) {
                        ++fusedEdges;
                    } // End of if (bond belongs to more than one ring)
                } // End of bond loop
            } // End of if (not going through subring code)
            // Without a superstructure, only rings sharing exactly one bond with other rings,
            // which makes them terminal, supply starting atoms.
            if (fusedEdges != 1 && s == null) {
                continue;
            }
            for (final Atom a : r.getAtoms()) {
                // Assumes every atom of the ring carries the ring count property as a decimal
                // string; a missing or non-numeric value throws.
                int ringCount = Integer.parseInt((String) a.getProperties().get("iupac_ringCount"));
                if (ringCount != 1) {
                    continue; // Not a candidate starting atom
                }
                ringCount = 0;
                Atom last = null;
                for (final Bond b : (Collection<Bond>) a.getBonds()) {
                    Atom n = b.getOtherAtom(a);
                    if (!n.getProperties().containsKey("iupac_ringBlock"
                            + blockLevel)) {
                        continue; // Atom is outside this ring block
                    }
                    int count = Integer.parseInt((String) n.getProperties()
                            .get("iupac_ringCount"));
                    ringCount += count;
                    if (count == 1) {
                        last = n;
                    }
                } // End of bond loop

                // A total of three neighbouring ring counts yields one start whose direction is
                // fixed toward the neighbour that lies in a single ring; a total of four yields
                // one candidate per bond into the ring block.
                if (ringCount == 3) {
                    l.add(new Pair(a, last));
                } else if (ringCount == 4) {
                    for (final Bond b : (Collection<Bond>) a.getBonds()) {
                        if (b.getOtherAtom(a).getProperties().containsKey("iupac_ringBlock" + blockLevel)) {
                            l.add(new Pair(a, b.getOtherAtom(a)));
                        }
                    } // End of bond loop
                } // End of else if (four ring takeoffs)
            } // End of atom loop
        } // End of ring loop
        for (final Pair p : (ArrayList<Pair>) l) {
            NumberingPath numbering = new NumberingPath();
            numbering.setName(this.name);
            {
                // Add the initial atom's locant
                Locant i = new Locant((Atom) p
                        .getFirst());
                i.setLabel(new LocantLabel(1));
                numbering.add(i);
            } // End of scope

            int locant = 1;
            // Holds the code point before 'a', so the first increment gives 'a' and a fresh main
            // locant carries no letter.
            int letter = (int) 'a' - 1;
            Atom last = (Atom) p.getFirst();
            Atom current = (Atom) p.getSecond();
            // Walks the ring periphery one atom at a time until it returns to the start; each step
            // takes the first bond in exactly one ring that does not lead back to the previous
            // atom and stays inside this block.
            while (current != p.getFirst()) {
                Locant entry = new Locant(current);
                // An atom in exactly one ring advances the main locant and clears the letter; any
                // other atom keeps the locant and takes the next letter, so locants run 1, 2, 2a,
                // 2b, 3 and so on.
                if (Integer.parseInt((String) current.getProperties()
                        .get("iupac_ringCount")) == 1) {
                    // Increase in main position and reset the letter
                    ++locant;
                    letter = (int) 'a' - 1;
                } else {
                    ++letter;
                } // End of else (current atom is not a main atom)
                LocantLabel la = new LocantLabel(locant);
                if (letter >= (int) 'a') {
                    la.setLetter(Character.toString((char) letter));
                } // End of if (letter should be appended to main locant)
                entry.setLabel(la);
                numbering.add(entry);

                for (final Bond b : (Collection<Bond>) current
                        .getBonds()) {
                    if (b.getRings().size() != 1) {
                        continue; // Bond is not in exactly one ring
                    }
                    Atom n = b.getOtherAtom(current);
                    if (n == last) {
                        continue; // It was just used as a locant
                    } // End of if (atom is sibling)
                    if (!(n.getProperties().containsKey("iupac_ringBlock"
                            + blockLevel))) {
                        continue; // Atom is outside this ring block
                    } // End of if (atom is not in this block)
                    last = current;
                    current = n; // This is the correct atom, leave the loop
                    break;
                } // End of bond loop
            } // End of current atom loop
            // Atoms the peripheral walk never reached get the last main locant with further
            // letters, continuing from the letter the walk stopped at.
            for (final Atom a : (ArrayList<Atom>) this.getAtoms()) {
                if (numbering.containsAtom(a)) {
                    continue; // Atom is already included
                } // End of if (it should not be part of the block)
                Locant entry = new Locant(a);
                LocantLabel la = new LocantLabel(locant);
                la.setLetter(Character.toString((char) ++letter));
                entry.setLabel(la);
                numbering.add(entry);
            } // End of atom loop
            this.numberings.add(numbering);
        } // End of path loop

        // Helicene names get their own numberer
        if (s == null) {
            // The helicene numberer receives whether the name ends in "helicen"; this needs the
            // library name to be set, or the call throws.
            new HelicenNumberer(this.name.endsWith("helicen"))
                    .assign(this.numberings);
        } else {
            new NumberingAssigner(null, null, null)
                    .assign(this.numberings);
        } // End of else (subring code)
    } // End of buildBridgedNumberings() method
} // End of RingSystem class
