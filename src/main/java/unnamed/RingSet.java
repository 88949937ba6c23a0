/*
 * A list of rings that derives, on first request, the distinct atoms and bonds of all its rings
 * and an Outline, caching each one; the caches are not rebuilt if rings are added later.
 * getInteriorAtoms finds atoms enclosed by the combined ring areas, using only the x and y of
 * positions. It gives up when drawn bonds cross, merges the ring outlines into one Area, and keeps
 * atoms whose small surrounding square lies wholly inside it.
 */
package unnamed;

import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point3f;

public class RingSet extends ArrayList {
    protected Outline outline;
    protected ArrayList atomCache;
    private ArrayList bondCache;

    public RingSet() {
    }

    public RingSet(ArrayList rings) {
        if(rings != null) {
            this.addAll(rings);
        }

    }

    public final ArrayList getAtoms() {
        if(this.atomCache == null) {
            this.atomCache = new ArrayList();
            Iterator ringIterator = this.iterator();

            while(ringIterator.hasNext()) {
                Ring ring = (Ring)ringIterator.next();
                Iterator atomIterator = ring.getAtoms().iterator();

                while(atomIterator.hasNext()) {
                    Atom atom = (Atom)atomIterator.next();
                    // The contains check keeps shared atoms once, e.g. two fused six-membered
                    // rings give 10 atoms, not 12.
                    if(!this.atomCache.contains(atom)) {
                        this.atomCache.add(atom);
                    }
                }
            }
        }

        return this.atomCache;
    }

    public final ArrayList getBonds() {
        if(this.bondCache == null) {
            this.bondCache = new ArrayList();
            Iterator ringIterator = this.iterator();

            while(ringIterator.hasNext()) {
                Ring ring = (Ring)ringIterator.next();
                Iterator bondIterator = ring.getBonds().iterator();

                while(bondIterator.hasNext()) {
                    Bond bond = (Bond)bondIterator.next();
                    // For the same fused pair this gives 11 bonds, since the shared edge is kept
                    // once.
                    if(!this.bondCache.contains(bond)) {
                        this.bondCache.add(bond);
                    }
                }
            }
        }

        return this.bondCache;
    }

    /**
     * Scans the rings directly rather than the cached atoms, so rings added after caching are
     * included.
     */
    public final boolean containsAtom(Atom atom) {
        Iterator ringIterator = this.iterator();

        Ring ring;
        do {
            if(!ringIterator.hasNext()) {
                return false;
            }

            ring = (Ring)ringIterator.next();
        } while(!ring.getAtoms().contains(atom));

        return true;
    }

    public final Outline getOutline() {
        if(this.outline == null) {
            this.outline = new Outline(this);
        }

        return this.outline;
    }

    public final ArrayList getInteriorAtoms(boolean skipOverlapCheck) {
        ArrayList interior = new ArrayList();
        // A lone ring has no interior atoms, so the method returns before any geometry.
        if(this.size() == 1) {
            return interior;
        } else {
            ArrayList bonds = this.getBonds();
            if(!skipOverlapCheck) {
                // Bonds shortened by a tenth at each end; any crossing pair ends the search
                ArrayList segments = new ArrayList(bonds.size());
                Iterator bondIterator = bonds.iterator();

                while(bondIterator.hasNext()) {
                    Bond bond = (Bond)bondIterator.next();
                    Point3f start = bond.getStartAtom().getPosition();
                    Point3f end = bond.getEndAtom().getPosition();
                    // Trimming each end keeps bonds that merely share an atom from counting as
                    // crossing, e.g. (0,0)-(10,0) becomes (1,0)-(9,0).
                    float dx = (end.x - start.x) / 10.0F;
                    float dy = (end.y - start.y) / 10.0F;
                    segments.add(new Line2D.Float(start.x + dx, start.y + dy, end.x - dx, end.y - dy));
                }

                for(int i = 0; i < segments.size(); ++i) {
                    Line2D.Float segment = (Line2D.Float)segments.get(i);

                    for(int j = i + 1; j < segments.size(); ++j) {
                        // Crossing bonds mean the drawing overlaps itself, and the method then
                        // reports no interior atoms.
                        if(segment.intersectsLine((Line2D.Float)segments.get(j))) {
                            return interior;
                        }
                    }
                }
            }

            Area area = null;
            Iterator ringIterator = this.iterator();

            while(ringIterator.hasNext()) {
                Ring ring = (Ring)ringIterator.next();
                // The union of all ring outlines, so the area covers the whole ring system.
                Area ringArea = new Area(ring.getOutline());
                if(area == null) {
                    area = ringArea;
                } else {
                    area.add(ringArea);
                }
            }

            float totalLength = 0.0F;

            for(Iterator lengthIterator = bonds.iterator(); lengthIterator.hasNext(); ) {
                Bond bond = (Bond)lengthIterator.next();
                totalLength += bond.getLength();
            }

            float averageLength = totalLength / bonds.size();
            // Example: an average bond length of 1.0 gives margin 0.15, so a 0.3 by 0.3 square
            // centred on the atom must fit inside the area; atoms on the outer edge fail because
            // part of their square lies outside.
            float margin = averageLength * 0.15F;
            Iterator atomIterator = this.getAtoms().iterator();

            while(atomIterator.hasNext()) {
                Atom atom = (Atom)atomIterator.next();
                if(area.contains(atom.getPosition().x - margin, atom.getPosition().y - margin, margin * 2.0F, margin * 2.0F)) {
                    interior.add(atom);
                }
            }

            return interior;
        }
    }
}
