/*
 * Holds one atom with a list of its neighbors; getNeighbors hands out the live list, so callers
 * fill and read it in place.
 */
package unnamed;

import java.util.ArrayList;

public final class AtomNeighbors {
    private final Atom atom;
    private final ArrayList neighbors = new ArrayList();

    public AtomNeighbors(Atom atom) {
        this.atom = atom;
    }

    public final Atom getAtom() {
        return this.atom;
    }

    public final ArrayList getNeighbors() {
        return this.neighbors;
    }
}
