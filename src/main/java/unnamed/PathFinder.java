/*
 * Finds paths between two atoms by searching outward through a queue of atom lists, each extended
 * by one bonded atom at a time. findShortestPath shares one visited set across all paths and
 * returns the first path that reaches the target. findAllPaths forbids repeats only within a path
 * and collects every path that reaches the target. maxPathLength, counted in atoms with -1 meaning
 * no limit, caps the paths both methods return.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public final class PathFinder {
    private int maxPathLength = -1;

    public final ArrayList findShortestPath(Atom from, Atom to) {
        if(from != null && to != null) {
            Queue queue = new Queue();
            ArrayList startPath = new ArrayList(1);
            startPath.add(from);
            if(from == to) {
                return startPath;
            } else {
                HashSet visited = new HashSet();
                // An atom enters visited when first reached, so it can lie on only one queued
                // path.
                visited.add(from);
                queue.offer(startPath);

                while(!queue.isEmpty()) {
                    ArrayList path = (ArrayList)queue.remove();
                    Atom last = (Atom)path.get(path.size() - 1);

                    for(Bond bond : (Collection<Bond>)last.getBonds()) {
                        Atom next = bond.getOtherAtom(last);
                        if(!visited.contains(next)) {
                            visited.add(next);
                            ArrayList extended = new ArrayList(path.size() + 1);
                            extended.addAll(path);
                            extended.add(next);
                            if(next == to) {
                                return extended;
                            }

                            // The target test comes first, so with limit 3 two-atom paths are
                            // queued, while three-atom paths are only checked against the target
                            // and never extended.
                            if(this.maxPathLength == -1 || extended.size() < this.maxPathLength) {
                                queue.offer(extended);
                            }
                        }
                    }
                }

                // null when the target is not reached within the limit.
                return null;
            }
        } else {
            return null;
        }
    }

    public final ArrayList findAllPaths(Atom from, Atom to) {
        if(from != null && to != null) {
            ArrayList paths = new ArrayList();
            ArrayList startPath = new ArrayList(1);
            startPath.add(from);
            if(from == to) {
                paths.add(startPath);
            } else {
                Queue queue = new Queue();
                queue.offer(startPath);

                while(!queue.isEmpty()) {
                    ArrayList path = (ArrayList)queue.remove();
                    Atom last = (Atom)path.get(path.size() - 1);

                    for(Bond bond : (Collection<Bond>)last.getBonds()) {
                        Atom next = bond.getOtherAtom(last);
                        // Only atoms already on this path are excluded, so one atom may appear in
                        // many paths.
                        if(!path.contains(next)) {
                            ArrayList extended = new ArrayList(path.size() + 1);
                            extended.addAll(path);
                            extended.add(next);
                            if(next == to) {
                                paths.add(extended);
                            } else if(this.maxPathLength == -1 || extended.size() < this.maxPathLength) {
                                queue.offer(extended);
                            }
                        }
                    }
                }
            }

            // An empty list when nothing reaches the target; null only when an endpoint is null.
            return paths;
        } else {
            return null;
        }
    }

    public final void setMaxPathLength(int length) {
        this.maxPathLength = length;
    }
}
