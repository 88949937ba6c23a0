package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Builds atom correspondences between two structures by growing the best-scoring partial mappings
 * one compatible pair at a time, keeping at most maxMappings candidates.
 */
public final class AtomMapper
{
    public static final Citation citation;
    private int maxMappings = 40;
    private static final AtomMatchComparator atomComparator;
    private static final BondStereoComparator bondComparator;
    private AtomMatchComparator atomMatchComparator;
    private BondStereoComparator bondMatchComparator;
    private static final DistanceMatrixBuilder ringSystemFinder;
    private static final ScoreComparator scoreComparator;
    private ArrayList uniqueAtoms;
    private int[][] neighbourCountsA;
    private int[][] neighbourCountsB;
    private int[] symmetryA;
    private int[] symmetryB;
    private Matrix ringInfoA;
    private Matrix ringInfoB;
    
    public AtomMapper() {
        this.atomMatchComparator = AtomMapper.atomComparator;
        this.bondMatchComparator = AtomMapper.bondComparator;
    }
    
    public final ArrayList mapAtoms(final Structure structure, final Structure structure2) {
        return this.search(false, structure, structure2);
    }
    
    public final ArrayList mapAtomsAndBonds(final Structure structure, final Structure structure2) {
        return this.search(true, structure, structure2);
    }
    
    private ArrayList search(final boolean b, final Structure structure, final Structure structure2) {
        if (structure == null || structure2 == null) {
            return null;
        }
        // Atom indices are reset here, so neighbour, symmetry and distance lookups below rely on
        // index equal to list position.
        this.uniqueAtoms = new ArrayList();
        final ArrayList<Pair> list = new ArrayList<Pair>();
        for (int i = 0; i < structure.getAtoms().size(); ++i) {
            final Atom atom = (Atom) structure.getAtoms().get(i);
            atom.setIndex(i);
            this.registerAtom(atom);
            for (int j = 0; j < structure2.getAtoms().size(); ++j) {
                final Atom atom2 = (Atom) structure2.getAtoms().get(j);
                atom2.setIndex(j);
                this.registerAtom(atom2);
                if (this.atomMatchComparator.compare(atom, atom2) == 0) {
                    list.add(new Pair(atom, atom2));
                }
            }
        }
        // No comparable atom pair at all gives an empty list, not null.
        if (list.isEmpty()) {
            return new ArrayList();
        }
        this.neighbourCountsA = this.neighbourCounts(structure);
        this.neighbourCountsB = this.neighbourCounts(structure2);
        this.symmetryA = symmetryClasses(structure);
        this.symmetryB = symmetryClasses(structure2);
        this.ringInfoA = (Matrix)AtomMapper.ringSystemFinder.build(structure);
        this.ringInfoB = (Matrix)AtomMapper.ringSystemFinder.build(structure2);
        ArrayList<ScoredMapping> list2 = new ArrayList<ScoredMapping>();
        for (int k = 0; k < list.size(); ++k) {
            final Pair pair = list.get(k);
            final ScoredMapping scoredMapping = new ScoredMapping(1);
            scoredMapping.put((Atom) pair.getFirst(), (Atom) pair.getSecond());
            this.scoreMapping(scoredMapping);
            list2.add(scoredMapping);
        }
        Collections.sort(list2, AtomMapper.scoreComparator);
        // Keeps only the lowest-scoring maxMappings single-pair seeds.
        for (int n = list2.size() - 1; n >= this.maxMappings; --n) {
            list2.remove(n);
        }
        float totalScore = list2.get(list2.size() - 1).getTotalScore();
        // A single seed is returned as is without growing.
        if (!list2.isEmpty() && list2.size() != 1) {
            final int max = Math.max(structure.getAtoms().size(), structure2.getAtoms().size());
            // grow the best partial mappings one atom pair at a time
            while (list2.get(0).size() < max) {
                final ArrayList<ScoredMapping> list3 = new ArrayList<ScoredMapping>();
                for (final ScoredMapping mapping : list2) {
                    for (final Pair pair2 : list) {
                        final Atom atom3 = (Atom) pair2.getFirst();
                        final Atom atom4 = (Atom) pair2.getSecond();
                        // A new pair must be unused on both sides and agree on bonding with every
                        // mapped pair; in bond mode it also needs at least one matching bond.
                        if (!mapping.containsKey(atom3) && !mapping.containsValue(atom4) && isCompatible(mapping, atom3, atom4) && (!b || this.hasMatchingBond(mapping, atom3, atom4))) {
                            final ScoredMapping scoredMapping2 = new ScoredMapping(mapping);
                            scoredMapping2.put((Atom) pair2.getFirst(), (Atom) pair2.getSecond());
                            this.scoreMapping(scoredMapping2);
                            // Once the list is full, candidates scoring worse than the current
                            // worst are skipped.
                            if (list3.size() >= this.maxMappings && !(scoredMapping2.getTotalScore() <= totalScore)) {
                                continue;
                            }
                            if (!this.isNewMapping(scoredMapping2, list3)) {
                                continue;
                            }
                            this.scoreMapping(scoredMapping2);
                            int n2 = 0;
                            // Insertion keeps list3 sorted ascending by total score, ties going
                            // after equal entries.
                            for (int size = list3.size(); size > 0; --size) {
                                if (scoredMapping2.getTotalScore() > list3.get(size - 1).getTotalScore()) {
                                    n2 = size;
                                    break;
                                }
                            }
                            list3.add(n2, scoredMapping2);
                            if (list3.size() > this.maxMappings) {
                                list3.remove(this.maxMappings);
                            }
                            // The worst kept score becomes the cutoff for later candidates.
                            totalScore = list3.get(list3.size() - 1).getTotalScore();
                        }
                    }
                }
                if (list3.isEmpty()) {
                    break;
                }
                list2 = list3;
            }
        }
        return list2;
    }
    
    private void registerAtom(final Atom atom) {
        final Iterator<Atom> iterator = this.uniqueAtoms.iterator();
        while (iterator.hasNext()) {
            if (this.atomMatchComparator.compare(iterator.next(), atom) == 0) {
                return;
            }
        }
        this.uniqueAtoms.add(atom);
    }
    
    private static boolean isCompatible(final ScoredMapping scoredMapping, final Atom atom, final Atom atom2) {
        for (final Map.Entry entry : (Set<Map.Entry>) scoredMapping.entrySet()) {
            // Rejects the pair if one side is bonded to a mapped atom and the other side is not.
            if (MathUtil.differ(atom.getStructure().findBond((Atom)entry.getKey(), atom) == null, atom2.getStructure().findBond((Atom)entry.getValue(), atom2) == null)) {
                return false;
            }
        }
        return true;
    }
    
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
        for (final ScoredMapping scoredMapping2 : (ArrayList<ScoredMapping>) list) {
            if (scoredMapping2.getAtomScore() == scoredMapping.getAtomScore() && scoredMapping2.getBondScore() == scoredMapping.getBondScore() && scoredMapping2.getExtraScore() == scoredMapping.getExtraScore()
                    && scoredMapping2.keySet().equals(scoredMapping.keySet())) {
                return false;
            }
        }
        return true;
    }
    
    private ScoredMapping scoreMapping(final ScoredMapping scoredMapping) {
        float n = 0.0f;
        float n2 = 0.0f;
        final Iterator<Map.Entry> iterator = ((Set<Map.Entry>) scoredMapping.entrySet()).iterator();
        while (iterator.hasNext()) {
            final Map.Entry entry = iterator.next();
            n += this.atomDistance((Atom)entry.getKey(), (Atom)entry.getValue());
            n2 += this.symmetryDistance((Atom)entry.getKey(), (Atom)entry.getValue());
        }
        // Both components weigh 1; the symmetry part is stored as the bond score.
        final float n3 = n * 1.0f + n2 * 1.0f;
        scoredMapping.setAtomScore(n);
        scoredMapping.setBondScore(n2);
        scoredMapping.setTotalScore(n3);
        return scoredMapping;
    }
    
    /**
     * Sum of differences in neighbour counts per atom class; for example counts {2,1} and {1,1}
     * give 1.
     */
    private int atomDistance(final Atom atom, final Atom atom2) {
        int n = 0;
        final int[] array = this.neighbourCountsA[atom.getIndex()];
        final int[] array2 = this.neighbourCountsB[atom2.getIndex()];
        for (int i = 0; i < this.uniqueAtoms.size(); ++i) {
            n += Math.abs(array[i] - array2[i]);
        }
        return n;
    }
    
    private int[][] neighbourCounts(final Structure structure) {
        final int[][] array = new int[structure.getAtoms().size()][this.uniqueAtoms.size()];
        for (int i = 0; i < structure.getAtoms().size(); ++i) {
            final Atom atom = (Atom) structure.getAtoms().get(i);
            for (int j = 0; j < this.uniqueAtoms.size(); ++j) {
                final Atom atom2 = (Atom) this.uniqueAtoms.get(j);
                int n = 0;
                for (final Bond bond : (Collection<Bond>) atom.getBonds()) {
                    if (this.atomMatchComparator.compare(bond.getOtherAtom(atom), atom2) == 0) {
                        ++n;
                    }
                }
                array[i][j] = n;
            }
        }
        return array;
    }
    
    private int symmetryDistance(final Atom atom, final Atom atom2) {
        return Math.abs(this.symmetryA[atom.getIndex()] - this.symmetryB[atom2.getIndex()]);
    }
    
    // three rounds of summing neighbour values, starting from 1 per atom
    private static int[] symmetryClasses(final Structure structure) {
        // Each atom starts at 1 and after three rounds holds the number of three-step walks from
        // it.
        int[] array = new int[structure.getAtoms().size()];
        Arrays.fill(array, 1);
        for (int i = 0; i < 3; ++i) {
            final int[] array2 = new int[array.length];
            for (final Atom atom : (ArrayList<Atom>) structure.getAtoms()) {
                for (final Bond bond : (Collection<Bond>) atom.getBonds()) {
                    final int n = atom.getIndex();
                    array2[n] += array[bond.getOtherAtom(atom).getIndex()];
                }
            }
            array = array2;
        }
        return array;
    }
    
    static {
        atomComparator = new AtomMatchComparator();
        bondComparator = new BondStereoComparator();
        ringSystemFinder = new DistanceMatrixBuilder();
        scoreComparator = new ScoreComparator();
        (citation = new Citation(ReferenceType.JOURNAL_ARTICLE)).addAuthor(new PersonName("Takeshi", "Kawabata"));
        AtomMapper.citation.setTitle("Build-Up Algorithm for Atomic Correspondence between Chemical Structures");
        AtomMapper.citation.setContainerTitle("J. Chem. Inf. Model.");
        AtomMapper.citation.setYear(2011);
        AtomMapper.citation.setVolume(51);
        AtomMapper.citation.setStartPage(1775);
        AtomMapper.citation.setEndPage(1787);
        // The shared comparators are configured once here and used by every mapper instance.
        AtomMapper.atomComparator.enableEmptyCheck(true);
        AtomMapper.atomComparator.enableNeighborCheck(true);
        AtomMapper.bondComparator.enableStereoCheck(true);
    }
}
