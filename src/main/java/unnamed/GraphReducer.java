/*
 * Builds a simplified copy of a structure's graph. The constructor copies the source and records
 * in atomMap and bondMap which original each copied atom and bond came from; the other methods
 * then trim the copy in place. clearLoneAtom empties a one-atom copy, pruneTerminals removes
 * single-bond atoms, and collapseChains replaces runs of two-bond atoms by one bond between their
 * ends, each change setting the modified flag. Atoms' marked flags are scratch state. With no
 * source, the trimming methods do nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class GraphReducer {
    private Structure molecule;
    /**
     * Keys are copy atoms and values are source atoms; entries stay even after their atom is
     * removed from the copy.
     */
    private final HashMap atomMap = new HashMap();
    /**
     * Bonds created later by collapseChains get no entry here.
     */
    private final HashMap bondMap = new HashMap();
    private boolean modified;

    public GraphReducer() {
    }

    public GraphReducer(Structure source) {
        this.modified = false;
        if(source == null) {
            this.molecule = null;
        } else {
            this.molecule = source.copy();
            this.atomMap.clear();

            // The copy keeps the source's order, so equal indices pair copy and original
            for(int i = 0; i < source.getAtoms().size(); ++i) {
                this.atomMap.put((Atom)this.molecule.getAtoms().get(i), (Atom)source.getAtoms().get(i));
            }

            this.bondMap.clear();

            for(int i = 0; i < source.getBonds().size(); ++i) {
                this.bondMap.put(this.molecule.getBonds().get(i), source.getBonds().get(i));
            }
        }

    }

    public final void clearLoneAtom() {
        if(this.molecule == null) {
        } else {
            if(this.molecule.getAtoms().size() == 1) {
                this.molecule.getAtoms().clear();
                this.modified = true;
            }

        }
    }

    /**
     * With repeat false, one pass runs and an atom whose neighbour was removed earlier in that
     * pass is spared; with repeat true, marks are ignored and passes run until one removes
     * nothing. Example path C1-C2-C3, repeat false: C3 goes and marks C2, C2 is skipped, C1 goes,
     * and C2 remains.
     */
    public final void pruneTerminals(boolean repeat) {
        if(this.molecule == null) {
        } else {
            boolean changed = true;
            Iterator atomIterator = this.molecule.getAtoms().iterator();

            while(atomIterator.hasNext()) {
                Atom atom = (Atom)atomIterator.next();
                atom.setMarked(false);
            }

            while(true) {
                if(!changed) {
                    return;
                }

                changed = false;

                // Walking down from the last index keeps the lower indices still to be visited
                // valid after remove(i).
                for(int i = this.molecule.getAtoms().size() - 1; i >= 0; --i) {
                    if(((Atom)this.molecule.getAtoms().get(i)).getBonds().size() == 1 && (!((Atom)this.molecule.getAtoms().get(i)).isMarked() || repeat)) {
                        Atom removed = (Atom)this.molecule.getAtoms().remove(i);
                        ArrayList removedBonds = new ArrayList(removed.getBonds());
                        Iterator bondIterator = removedBonds.iterator();

                        while(bondIterator.hasNext()) {
                            Bond bond = (Bond)bondIterator.next();
                            bond.getOtherAtom(removed).setMarked(true);
                            this.molecule.getBonds().remove(bond);
                        }

                        // changed takes the value of repeat, so without repeat the outer loop ends
                        // after this pass.
                        changed = repeat;
                        this.modified = true;
                    }
                }
            }
        }
    }

    public final void collapseChains() {
        if(this.molecule == null) {
        } else {
            // Marks left by pruneTerminals or an earlier call are cleared so that every walk
            // starts with no atom visited.
            Iterator atomIterator = this.molecule.getAtoms().iterator();

            while(atomIterator.hasNext()) {
                Atom atom = (Atom)atomIterator.next();
                atom.setMarked(false);
            }

            ArrayList chains = new ArrayList();
            Iterator candidateIterator = this.molecule.getAtoms().iterator();

            while(candidateIterator.hasNext()) {
                Atom atom = (Atom)candidateIterator.next();
                if(!atom.isMarked() && atom.getBonds().size() == 2) {
                    atom.setMarked(true);
                    ArrayList chain = new ArrayList();
                    chain.add(atom);
                    Iterator bondIterator = atom.getBonds().iterator();
                    // Each of the start atom's two neighbours is walked outward until it reaches
                    // an atom without exactly two bonds, which becomes an end of the chain.
                    Atom left = ((Bond)bondIterator.next()).getOtherAtom(atom);
                    Atom right = ((Bond)bondIterator.next()).getOtherAtom(atom);
                    // Set when a walk along the chain comes back to an already visited atom
                    boolean closed = false;
                    Bond leftBond;

                    for(; left.getBonds().size() == 2; left = leftBond.getOtherAtom(left)) {
                        left.setMarked(true);
                        chain.add(left);
                        Iterator leftBonds = left.getBonds().iterator();
                        // The first bond may lead back to the atom just visited, so the second
                        // bond is taken when the first neighbour is marked.
                        leftBond = (Bond)leftBonds.next();
                        if(leftBond.getOtherAtom(left).isMarked()) {
                            leftBond = (Bond)leftBonds.next();
                        }

                        // Both neighbours marked means the walk has gone round a ring made only of
                        // two-bond atoms; such a chain has no ends and is not collapsed.
                        if(leftBond.getOtherAtom(left).isMarked()) {
                            closed = true;
                            break;
                        }
                    }

                    Bond rightBond;

                    for(; right.getBonds().size() == 2; right = rightBond.getOtherAtom(right)) {
                        right.setMarked(true);
                        chain.add(right);
                        Iterator rightBonds = right.getBonds().iterator();
                        rightBond = (Bond)rightBonds.next();
                        if(rightBond.getOtherAtom(right).isMarked()) {
                            rightBond = (Bond)rightBonds.next();
                        }

                        if(rightBond.getOtherAtom(right).isMarked()) {
                            closed = true;
                            break;
                        }
                    }

                    // The end atoms are appended last, left then right, so the removal loop pops
                    // right first and then left.
                    if(!closed) {
                        chain.add(left);
                        chain.add(right);
                        chains.add(chain);
                    }
                }
            }

            // All chains are gathered before any removal, so the walks see the bond counts of the
            // unchanged graph.
            Iterator chainIterator = chains.iterator();

            while(chainIterator.hasNext()) {
                ArrayList chain = (ArrayList)chainIterator.next();
                Atom end = (Atom)chain.remove(chain.size() - 1);
                Atom start = (Atom)chain.remove(chain.size() - 1);
                ArrayList removedBonds = new ArrayList();

                Iterator innerIterator = chain.iterator();

                while(innerIterator.hasNext()) {
                    Atom inner = (Atom)innerIterator.next();
                    this.molecule.getAtoms().remove(inner);
                    removedBonds.addAll(inner.getBonds());
                }

                Iterator removedIterator = removedBonds.iterator();

                while(removedIterator.hasNext()) {
                    Bond bond = (Bond)removedIterator.next();
                    this.molecule.getBonds().remove(bond);
                }

                // Example: in A-x-y-B, where A and B have three bonds each, x, y and their bonds
                // are removed, and A-B is added unless A and B are already bonded.
                boolean needsBond = true;
                Iterator endBonds = end.getBonds().iterator();

                while(endBonds.hasNext()) {
                    Bond bond = (Bond)endBonds.next();
                    if(bond.connectsTo(start)) {
                        needsBond = false;
                        break;
                    }
                }

                if(needsBond) {
                    this.molecule.addBond(start.getStructure().createBond(start, end));
                }

                this.modified = true;
            }

        }
    }

    public final Structure getMolecule() {
        return this.molecule;
    }

    public final HashMap getAtomMap() {
        return this.atomMap;
    }

    public final HashMap getBondMap() {
        return this.bondMap;
    }

    public final boolean isModified() {
        return this.modified;
    }
}
