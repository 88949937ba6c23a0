/*
 * Partitions a structure's rings into groups, in the constructor, by searching from each unmarked
 * ring through atoms that belong to more than one ring. Ring marked flags record which rings are
 * already grouped; getGroups returns the live list, which is empty for a null structure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class RingGrouper {
    private final Structure molecule;
    private final ArrayList groups = new ArrayList();

    // Groups rings that are linked through shared atoms
    public RingGrouper(Structure structure) {
        this.molecule = structure;
        if(this.molecule != null) {
            Iterator ringIterator = this.molecule.getRings().iterator();

            Ring ring;
            Queue queue;
            while(ringIterator.hasNext()) {
                ring = (Ring)ringIterator.next();
                // Marks are cleared first so flags left by an earlier pass cannot hide rings.
                ring.setMarked(false);
            }

            ringIterator = this.molecule.getRings().iterator();

            while(ringIterator.hasNext()) {
                ring = (Ring)ringIterator.next();
                if(!ring.isMarked()) {
                    ArrayList group = new ArrayList();
                    queue = new Queue();
                    queue.offer(ring);
                    // Rings are marked when queued, so a ring reached through several shared atoms
                    // is queued only once.
                    ring.setMarked(true);

                    while(!queue.isEmpty()) {
                        Ring current = (Ring)queue.remove();
                        group.add(current);
                        Iterator atomIterator = current.getAtoms().iterator();

                        while(atomIterator.hasNext()) {
                            Atom atom = (Atom)atomIterator.next();
                            // Example: two rings sharing an edge, as in naphthalene, end up in one
                            // group; two rings joined only by a bond share no atom and form two
                            // groups.
                            if(atom.getRings().size() > 1) {
                                Iterator sharedIterator = atom.getRings().iterator();

                                while(sharedIterator.hasNext()) {
                                    Ring shared = (Ring)sharedIterator.next();
                                    if(!shared.isMarked()) {
                                        queue.offer(shared);
                                        shared.setMarked(true);
                                    }
                                }
                            }
                        }
                    }

                    this.groups.add(group);
                }
            }

        }
    }

    public final ArrayList getGroups() {
        return this.groups;
    }
}
