/*
 * Splits a collection of atoms into connected fragments once, in the constructor, by searching
 * outward over bonds from each unvisited atom; getFragments then returns a fresh list of them. The
 * kind of the first atom picks a prototype structure whose newInstance creates each fragment. Each
 * atom's marked flag serves as the visited set, so it is cleared before the search. A null or
 * empty collection yields no fragments.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class FragmentBuilder {
    /**
     * When true, atoms lose their structure link and only each seed is added by addAtom; when
     * false, every reached atom is added.
     */
    private final boolean detachAtoms;
    private final Structure molecule;
    private final ArrayList atoms = new ArrayList();
    private final ArrayList fragments = new ArrayList();

    public FragmentBuilder(Collection atomCollection, boolean detachAtoms) {
        this.detachAtoms = detachAtoms;
        if(atomCollection != null) {
            this.atoms.addAll(atomCollection);
            Atom first;
            if(this.atoms.isEmpty()) {
                first = null;
            } else {
                first = (Atom)this.atoms.get(0);
            }

            // The kind of the first atom decides which structure type the fragments get
            if(first instanceof EditorAtom) {
                this.molecule = new Molecule();
            } else if(first instanceof LabelAtom) {
                this.molecule = new LabelStructure();
            } else if(first instanceof DummyAtom) {
                this.molecule = new Framework();
            } else if(first instanceof GroupAtom) {
                this.molecule = new GroupStructure();
            } else {
                this.molecule = null;
            }

            Iterator atomIterator = this.atoms.iterator();

            while(atomIterator.hasNext()) {
                Atom atom = (Atom)atomIterator.next();
                // Stale marks from an earlier traversal would make atoms look visited and leave
                // them out of every fragment.
                atom.setMarked(false);
                if(this.detachAtoms) {
                    atom.setStructure(null);
                }
            }

            atomIterator = this.atoms.iterator();

            while(atomIterator.hasNext()) {
                Atom seed = (Atom)atomIterator.next();
                if(!seed.isMarked()) {
                    // Each atom still unmarked after earlier searches starts a new fragment, e.g.
                    // A bonded to B plus an unbonded C gives two fragments.
                    Structure fragment = this.molecule.newInstance(this.detachAtoms);
                    fragment.addAtom(seed);
                    Queue queue = new Queue();
                    queue.offer(seed);
                    seed.setMarked(true);

                    while(!queue.isEmpty()) {
                        Atom current = (Atom)queue.remove();
                        Iterator bondIterator = current.getBonds().iterator();

                        while(bondIterator.hasNext()) {
                            Bond bond = (Bond)bondIterator.next();
                            // A bond is met from both of its atoms, so this check keeps bond A-B
                            // from being added twice.
                            if(!fragment.getBonds().contains(bond)) {
                                fragment.addBond(bond);
                            }

                            // Every bond of the atom is followed, so the search can reach atoms
                            // outside the given collection.
                            Atom neighbor = bond.getOtherAtom(current);
                            if(!neighbor.isMarked()) {
                                neighbor.setMarked(true);
                                queue.offer(neighbor);
                                if(!this.detachAtoms) {
                                    fragment.addAtom(neighbor);
                                }
                            }
                        }
                    }

                    this.fragments.add(fragment);
                }
            }

        } else {
            this.molecule = null;
        }
    }

    public final ArrayList getFragments() {
        // The list is copied so callers can change it without touching the builder; the fragment
        // objects themselves are shared.
        ArrayList result = new ArrayList(this.fragments.size());
        Iterator fragmentIterator = this.fragments.iterator();

        while(fragmentIterator.hasNext()) {
            Structure fragment = (Structure)fragmentIterator.next();
            result.add(fragment);
        }

        return result;
    }
}
