/*
 * Finds atom correspondences between two structures with a scored beam search. Every atom pair the
 * atom comparator treats as equal seeds a one-pair mapping, and only the best maxMappings mappings
 * by total score are kept. Each round then extends every kept mapping by one compatible pair and
 * keeps the best extensions, until a round adds nothing or the best mapping reaches the larger
 * atom count. Lower scores are better: they add neighbour-class count differences and differences
 * of a three-round neighbour-sum value. search must set the atom indices and fill uniqueAtoms
 * before the per-atom tables are built, because the tables are indexed by both.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class AtomMapper
{
    public static final Citation citation;
    /**
     * Beam width: the most mappings kept after seeding and after each growth round.
     */
    private int maxMappings = 40;
    private static final AtomMatchComparator atomComparator;
    private static final BondStereoComparator bondComparator;
    private AtomMatchComparator atomMatchComparator;
    private BondStereoComparator bondMatchComparator;
    private static final DistanceMatrixBuilder distanceBuilder;
    private static final ScoreComparator scoreComparator;
    /**
     * Distinct atom classes under atomMatchComparator, gathered from both structures; their
     * positions are the columns of the neighbour count tables.
     */
    private ArrayList uniqueAtoms;
    /**
     * Row per atom (by index), column per unique class, holding how many bonded neighbours fall in
     * that class.
     */
    private int[][] neighbourCountsA;
    private int[][] neighbourCountsB;
    private int[] symmetryA;
    private int[] symmetryB;
    private Matrix distancesA;
    private Matrix distancesB;
    
    public AtomMapper() {
        this.atomMatchComparator = AtomMapper.atomComparator;
        this.bondMatchComparator = AtomMapper.bondComparator;
    }
    
    /**
     * Grows mappings using atom adjacency only.
     */
    public final ArrayList mapAtoms(final Structure structure, final Structure structure2) {
        return this.search(false, structure, structure2);
    }
    
    /**
     * Like mapAtoms, but each added pair also needs at least one matching bond to an already
     * mapped atom.
     */
    public final ArrayList mapAtomsAndBonds(final Structure structure, final Structure structure2) {
        return this.search(true, structure, structure2);
    }
    
    /**
     * Returns null if either structure is null, an empty list if no atom pair matches, and
     * otherwise the kept mappings sorted ascending by total score.
     */
    private ArrayList search(final boolean withBonds, final Structure structure, final Structure structure2) {
        if (structure == null || structure2 == null) {
            return null;
        }
        this.uniqueAtoms = new ArrayList();
        final ArrayList<Pair> pairs = new ArrayList<Pair>();
        for (int i = 0; i < structure.getAtoms().size(); ++i) {
            final Atom atom = (Atom) structure.getAtoms().get(i);
            // Indices are assigned here because the count tables and symmetry arrays are addressed
            // by atom index.
            atom.setIndex(i);
            this.registerAtom(atom);
            for (int j = 0; j < structure2.getAtoms().size(); ++j) {
                final Atom atom2 = (Atom) structure2.getAtoms().get(j);
                atom2.setIndex(j);
                this.registerAtom(atom2);
                if (this.atomMatchComparator.compare(atom, atom2) == 0) {
                    pairs.add(new Pair(atom, atom2));
                }
            }
        }
        if (pairs.isEmpty()) {
            return new ArrayList();
        }
        this.neighbourCountsA = this.neighbourCounts(structure);
        this.neighbourCountsB = this.neighbourCounts(structure2);
        this.symmetryA = symmetryClasses(structure);
        this.symmetryB = symmetryClasses(structure2);
        this.distancesA = AtomMapper.distanceBuilder.build(structure);
        this.distancesB = AtomMapper.distanceBuilder.build(structure2);
        ArrayList<ScoredMapping> mappings = new ArrayList<ScoredMapping>();
        for (int k = 0; k < pairs.size(); ++k) {
            final Pair pair = pairs.get(k);
            final ScoredMapping scoredMapping = new ScoredMapping(1);
            scoredMapping.put((Atom) pair.getFirst(), (Atom) pair.getSecond());
            this.scoreMapping(scoredMapping);
            mappings.add(scoredMapping);
        }
        // Ascending sort puts the lowest, best scores first, so the trim below keeps the best
        // maxMappings seeds.
        Collections.sort(mappings, AtomMapper.scoreComparator);
        for (int n = mappings.size() - 1; n >= this.maxMappings; --n) {
            mappings.remove(n);
        }
        // totalScore tracks the worst kept score and serves as the admission bar for candidates
        // once the beam is full.
        float totalScore = mappings.get(mappings.size() - 1).getTotalScore();
        // With exactly one seed pair no growth is tried and that single mapping is returned.
        if (!mappings.isEmpty() && mappings.size() != 1) {
            final int max = Math.max(structure.getAtoms().size(), structure2.getAtoms().size());
            // grow the best partial mappings one atom pair at a time
            while (mappings.get(0).size() < max) {
                final ArrayList<ScoredMapping> grown = new ArrayList<ScoredMapping>();
                for (final ScoredMapping mapping : mappings) {
                    for (final Pair candidatePair : pairs) {
                        final Atom atomA = (Atom) candidatePair.getFirst();
                        final Atom atomB = (Atom) candidatePair.getSecond();
                        // A pair is eligible when neither atom is mapped yet and its bonded or
                        // unbonded relation to every mapped atom is the same on both sides.
                        if (!mapping.containsKey(atomA) && !mapping.containsValue(atomB) && isCompatible(mapping, atomA, atomB) && (!withBonds || this.hasMatchingBond(mapping, atomA, atomB))) {
                            final ScoredMapping candidate = new ScoredMapping(mapping);
                            candidate.put((Atom) candidatePair.getFirst(), (Atom) candidatePair.getSecond());
                            this.scoreMapping(candidate);
                            // Once grown is full, a candidate scoring above the current worst is
                            // skipped; one that ties with it is still considered.
                            if (grown.size() >= this.maxMappings && !(candidate.getTotalScore() <= totalScore)) {
                                continue;
                            }
                            if (!this.isNewMapping(candidate, grown)) {
                                continue;
                            }
                            this.scoreMapping(candidate);
                            int insertAt = 0;
                            // Insertion keeps grown sorted ascending by total score, ties going
                            // after equal entries.
                            for (int size = grown.size(); size > 0; --size) {
                                // The scan stops at the last entry scoring strictly below the
                                // candidate; for scores [1, 2, 2, 3] and a candidate of 2 it stops
                                // at 1 and inserts at index 1.
                                if (candidate.getTotalScore() > grown.get(size - 1).getTotalScore()) {
                                    insertAt = size;
                                    break;
                                }
                            }
                            grown.add(insertAt, candidate);
                            // Dropping the entry at index maxMappings removes the worst mapping,
                            // which keeps the beam at its width.
                            if (grown.size() > this.maxMappings) {
                                grown.remove(this.maxMappings);
                            }
                            totalScore = grown.get(grown.size() - 1).getTotalScore();
                        }
                    }
                }
                // No extension was possible for any mapping, so the previous round's mappings are
                // final.
                if (grown.isEmpty()) {
                    break;
                }
                mappings = grown;
            }
        }
        return mappings;
    }
    
    /**
     * Adds the atom only if no listed atom compares equal to it, so each class appears once.
     */
    private void registerAtom(final Atom atom) {
        final Iterator<Atom> iterator = this.uniqueAtoms.iterator();
        while (iterator.hasNext()) {
            if (this.atomMatchComparator.compare(iterator.next(), atom) == 0) {
                return;
            }
        }
        this.uniqueAtoms.add(atom);
    }
    
    /**
     * For each mapped pair, compares "no bond between atomA and the mapped A atom" with "no bond
     * between atomB and its B partner"; the pair is rejected when MathUtil.differ reports a
     * difference for any of them.
     */
    private static boolean isCompatible(final ScoredMapping scoredMapping, final Atom atom, final Atom atom2) {
        for (final Map.Entry entry : (Set<Map.Entry>) scoredMapping.entrySet()) {
            if (MathUtil.differ(atom.getStructure().findBond((Atom)entry.getKey(), atom) == null, atom2.getStructure().findBond((Atom)entry.getValue(), atom2) == null)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * True as soon as some mapped pair has bonds to the new atoms on both sides that the bond
     * comparator treats as equal; always false for an empty mapping.
     */
    private boolean hasMatchingBond(final ScoredMapping scoredMapping, final Atom atom, final Atom atom2) {
        for (final Map.Entry entry : (Set<Map.Entry>) scoredMapping.entrySet()) {
            final Bond bond = atom.getStructure().findBond((Atom)entry.getKey(), atom);
            final Bond bond2 = atom2.getStructure().findBond((Atom)entry.getValue(), atom2);
            if (bond != null && bond2 != null && this.bondMatchComparator.compare(bond, bond2) == 0) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * A candidate with identical scores to a kept mapping is treated as a duplicate if it maps the
     * same atoms, so that every atom class occurs equally often in both; candidates that only
     * share their class counts are kept, as the right one may be among them.
     */
    private boolean isNewMapping(final ScoredMapping scoredMapping, final ArrayList list) {
        for (final ScoredMapping kept : (ArrayList<ScoredMapping>) list) {
            if (kept.getAtomScore() == scoredMapping.getAtomScore() && kept.getBondScore() == scoredMapping.getBondScore() && kept.getExtraScore() == scoredMapping.getExtraScore()
                    && kept.keySet().equals(scoredMapping.keySet())) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * The symmetry total is stored as the bond score; both parts are weighted 1, so the total is
     * their sum.
     */
    private ScoredMapping scoreMapping(final ScoredMapping scoredMapping) {
        float atomScore = 0.0f;
        float symmetryScore = 0.0f;
        final Iterator<Map.Entry> iterator = ((Set<Map.Entry>) scoredMapping.entrySet()).iterator();
        while (iterator.hasNext()) {
            final Map.Entry entry = iterator.next();
            atomScore += this.atomDistance((Atom)entry.getKey(), (Atom)entry.getValue());
            symmetryScore += this.symmetryDistance((Atom)entry.getKey(), (Atom)entry.getValue());
        }
        final float totalScore = atomScore * 1.0f + symmetryScore * 1.0f;
        scoredMapping.setAtomScore(atomScore);
        scoredMapping.setBondScore(symmetryScore);
        scoredMapping.setTotalScore(totalScore);
        return scoredMapping;
    }
    
    /**
     * Sum of absolute differences of the two atoms' neighbour counts per class; counts [2, 1]
     * against [1, 1] give 1.
     */
    private int atomDistance(final Atom atom, final Atom atom2) {
        int distance = 0;
        final int[] countsA = this.neighbourCountsA[atom.getIndex()];
        final int[] countsB = this.neighbourCountsB[atom2.getIndex()];
        for (int i = 0; i < this.uniqueAtoms.size(); ++i) {
            distance += Math.abs(countsA[i] - countsB[i]);
        }
        return distance;
    }
    
    private int[][] neighbourCounts(final Structure structure) {
        final int[][] counts = new int[structure.getAtoms().size()][this.uniqueAtoms.size()];
        for (int i = 0; i < structure.getAtoms().size(); ++i) {
            final Atom atom = (Atom) structure.getAtoms().get(i);
            for (int j = 0; j < this.uniqueAtoms.size(); ++j) {
                final Atom unique = (Atom) this.uniqueAtoms.get(j);
                int count = 0;
                for (final Bond bond : (Collection<Bond>) atom.getBonds()) {
                    if (this.atomMatchComparator.compare(bond.getOtherAtom(atom), unique) == 0) {
                        ++count;
                    }
                }
                counts[i][j] = count;
            }
        }
        return counts;
    }
    
    private int symmetryDistance(final Atom atom, final Atom atom2) {
        return Math.abs(this.symmetryA[atom.getIndex()] - this.symmetryB[atom2.getIndex()]);
    }
    
    // three rounds of summing neighbour values, starting from 1 per atom
    private static int[] symmetryClasses(final Structure structure) {
        int[] values = new int[structure.getAtoms().size()];
        Arrays.fill(values, 1);
        for (int i = 0; i < 3; ++i) {
            final int[] sums = new int[values.length];
            for (final Atom atom : (ArrayList<Atom>) structure.getAtoms()) {
                for (final Bond bond : (Collection<Bond>) atom.getBonds()) {
                    sums[atom.getIndex()] += values[bond.getOtherAtom(atom).getIndex()];
                }
            }
            values = sums;
        }
        return values;
    }
    
    static {
        atomComparator = new AtomMatchComparator();
        bondComparator = new BondStereoComparator();
        distanceBuilder = new DistanceMatrixBuilder();
        scoreComparator = new ScoreComparator();
        (citation = new Citation(ReferenceType.JOURNAL_ARTICLE)).addAuthor(new PersonName("Takeshi", "Kawabata"));
        AtomMapper.citation.setTitle("Build-Up Algorithm for Atomic Correspondence between Chemical Structures");
        AtomMapper.citation.setContainerTitle("J. Chem. Inf. Model.");
        AtomMapper.citation.setYear(2011);
        AtomMapper.citation.setVolume(51);
        AtomMapper.citation.setStartPage(1775);
        AtomMapper.citation.setEndPage(1787);
        // The comparators are static and shared, so these settings apply to every AtomMapper
        // instance.
        AtomMapper.atomComparator.enableEmptyCheck(true);
        AtomMapper.atomComparator.enableNeighborCheck(true);
        AtomMapper.bondComparator.enableStereoCheck(true);
    }
}
