/*
 * Keeps four neighbour slots around a bond, or around a ghost bond joining a ring's first and last
 * atoms, and orders them so that slot position alone encodes cis, trans or geminal relations. The
 * constructors fill the slots and pad missing neighbours with tagged dummy atoms. applyStereo and
 * computeGeometry each reset the dummies and sort each end's pair by planar angle around the bond.
 * Depending on the bond kind and EditorOptions.stereo.mode, they then use wedge bonds or a 3D
 * projection to decide which member of a pair comes first. getRelation reads relations from slot
 * positions, while enforceRelation and orderNeighbours change them by swapping the second pair;
 * the inherited valid flag stops all of this once construction fails, and the invalid flag is
 * raised for rejected layouts.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

import javax.vecmath.Point3f;
import javax.vecmath.Vector2f;
import javax.vecmath.Vector3f;

/**
 * Stereo geometry around a bond. Two neighbours are kept for each end of the bond: indices 0 and 1
 * belong to the first atom, indices 2 and 3 to the second one. Missing neighbours are filled with
 * dummy atoms. The neighbours of each end are ordered by their angle around the bond.
 *
 * A ring can be given instead of a bond, in which case a bond between the first and last atom of
 * the ring stands in for the real one.
 */
public final class BondStereoGeometry extends StereoBase{

    /**
     * Null when built from a plain bond; when set, its bonds are skipped while collecting
     * neighbours and when judging crowding or strain.
     */
    private Ring ring;
    private Bond bond; // The literal bond, or a 'ghost' bond that connects the two ends of the ring
    /**
     * True for a bond of order SINGLE or a ring with an even bond count; it selects the
     * wedge-based branch of applyStereo and the projection branch of computeGeometry, while false
     * leaves applyStereo with only the angle sort.
     */
    private boolean singleBond;

    /**
     * The centre handed to StereoBase is the middle entry of the ring's atom list when the bond
     * count is even, and its middle bond when the count is odd; with three bonds that is the bond
     * at index 1. A null or bond-less ring passes a null centre and leaves the geometry invalid.
     */
    public BondStereoGeometry(Ring ring) {
        super(ring != null && !ring.getBonds().isEmpty() ?
                        (ring.getBonds().size() % 2 == 0 ? ring.getAtoms().get(ring.getAtoms().size() / 2) : ring.getBonds().get(ring.getBonds().size() / 2)) : null
                , 4);
        this.ring = ring;
        if(ring != null && !ring.getBonds().isEmpty()) {
            // The ghost bond is a fresh BondRecord of order DOUBLE whose ends are set to the
            // ring's first and last atoms, so every later start/end atom lookup refers to the two
            // ring ends.
            this.bond = new BondRecord(null, null, BondOrder.DOUBLE);
            bond.setBegin(ring.first());
            bond.setEnd(ring.last());
            singleBond = false;
            // An even bond count makes the ghost bond count as single, so the ring takes the
            // single-bond branches.
            if(ring.getBonds().size() % 2 == 0) singleBond = true;
            // Neighbour collection can still clear valid when the ring ends carry too few or too
            // many bonds.
            initNeighbours();
        }
        else {
            // Without ring bonds there is nothing to build the ghost bond from; bond stays null
            // and methods that test valid do nothing.
            valid = false;
            bond = null;
        }
    }

    /**
     * Wraps a real bond; both end atoms must be present, otherwise the geometry is invalid and
     * keeps a null bond.
     */
    public BondStereoGeometry(Bond bond) {
        super(bond, 4);
        ring = null;
        if(bond != null && bond.getStartAtom() != null && bond.getEndAtom() != null) {
            this.bond = bond;
            singleBond = false;
            // Only order SINGLE takes the single-bond branches; any other order, DOUBLE included,
            // takes the non-single ones.
            if(bond.getOrder() == BondOrder.SINGLE) singleBond = true;
            initNeighbours();
        }
        else {
            valid = false;
            this.bond = null;
        }
    }

    /**
     * Fills slots 0-1 from the start atom and 2-3 from the end atom, skipping the bond itself and
     * any ring bond, and pads each pair with dummies. Example: a start atom bonded to X and Y and
     * an end atom bonded only to Z give [X, Y, Z, dummy].
     */
    private void initNeighbours() {
        // Both ends together need at least four bonds; each end counts the shared bond, so a start
        // atom with one extra neighbour and an end atom with one extra neighbour give 2 + 2 = 4
        // and pass, while a terminal end gives fewer.
        if(bond.getStartAtom().getBonds().size() + bond.getEndAtom().getBonds().size() < 4) {
            valid = false;
            return;
        }
        // An end with more than three bonds could not fit its other neighbours into one pair of
        // two slots.
        if(bond.getStartAtom().getBonds().size() > 3 || bond.getEndAtom().getBonds().size() > 3) {
            valid = false;
            return;
        }
        Bond current;
        int index = 0;
        for(Bond b : bond.getStartAtom().getBonds()) {
            current = b;
            // The shared bond and, for a ring, every ring bond are not substituents and are
            // skipped.
            if(current == bond || (this.ring != null && this.ring.getBonds().contains(current))) {
                continue;
            }
            // Stops writing once all four slots are taken.
            if(index > 3) break;
            neighbours[index] = current.getOtherAtom(bond.getStartAtom());
            index++;
        }
        // Pads the start pair to two entries so the end atom's neighbours always begin at slot 2.
        while(index < 2) {
            DummyAtom dummy = new DummyAtom();
            // The STEREO_GEOMETRY_DUMMY property is how resetDummies, computeGeometry and
            // rotateNeighbours tell dummies from real atoms.
            dummy.getProperties().put("STEREO_GEOMETRY_DUMMY", "true");
            dummies.add(dummy);
            neighbours[index++] = dummy;
        }
        // index is at least 2 here, so the end atom's neighbours land in slots 2 and 3.
        for(Bond b : bond.getEndAtom().getBonds()) {
            current = b;
            if(current == bond || (this.ring != null && this.ring.getBonds().contains(current))) {
                continue;
            }
            if(index > 3) break;
            neighbours[index] = current.getOtherAtom(bond.getEndAtom());
            index++;
        }
        // Pads the end pair the same way, so all four slots are non-null afterwards.
        while(index < 4) {
            DummyAtom dummy = new DummyAtom();
            dummy.getProperties().put("STEREO_GEOMETRY_DUMMY", "true");
            dummies.add(dummy);
            neighbours[index++] = dummy;
        }
    }

    // Non-geminal relations are trans if on opposite sides, cis if on the same side
    public final Relation getRelation(Atom... nbs) {
        // Slots 2 and 3 are shifted to 3 and 4, so the distance between the two shifted indices is
        // 1 within one pair (GEMINAL), 3 for slots 0-2 or 1-3 (TRANS), and 2 or 4 for slots 1-2 or
        // 0-3 (CIS). Example: atoms in slots 1 and 3 map to 1 and 4, distance 3, so TRANS. Unknown
        // atoms, an invalid geometry or the same atom given twice yield null.
        if(valid) {
            Atom first = nbs[0], second = nbs[1];
            int index1 = -1, index2 = -1;
            // Because of the else, a slot matching the first argument is never also taken for the
            // second.
            for(int i = 0; i < neighbours.length; i++) {
                if (first == neighbours[i]) index1 = i;
                else if (second == neighbours[i]) index2 = i;
            }
            if(index1 != -1 && index2 != -1) {
                if(index1 > 1) index1++;
                if(index2 > 1) index2++;
                switch(Math.abs(index1 - index2)) {
                    case(0):
                        return null;
                    case(1):
                        return Relation.GEMINAL;
                    case(2): case(4):
                        return Relation.CIS;
                    case(3):
                        return Relation.TRANS;
                }
            }
        }
        return null;
    }

    /**
     * Swaps slots 2 and 3 only when the current relation of n1 and n2 is CIS or TRANS and differs
     * from the wanted one. Example: slots [A,B,C,D] give A-C TRANS; asking for CIS yields
     * [A,B,D,C], where A and C sit in slots 0 and 3. Geminal pairs, unknown atoms and null
     * arguments change nothing.
     */
    public final void enforceRelation(Atom n1, Atom n2, Relation relation) {
        if(valid && n1 != null && n2 != null && relation != null) {
            Relation current;
            if((current = getRelation(n1, n2)) != null && current != Relation.GEMINAL) {
                if(current != relation) swapLastPair();
            }
            else return;
        }
    }

    /**
     * Orders the pairs from wedge bonds. After the dummies are placed and the pairs are sorted by
     * angle, each pair may be flipped so that the neighbour whose wedge gives side -1 takes the
     * lower slot. Layouts with no wedge or with more than one neighbour per side raise invalid.
     * Contradicting cross-pair wedges raise invalid outside mode 1, while in mode 1 they only
     * change which end gets flipped.
     */
    @Override
    public final void applyStereo() {
        if(!valid || applied) return;
        // resetDummies must run first: it clears invalid, moves the dummies before angles are
        // measured, and may itself raise invalid.
        resetDummies();
        // Sorts each pair by angle with no tilt correction; for non-single bonds this is the whole
        // result.
        rotateNeighbours(null, null);
        boolean check1 = false, check2 = false;
        if(singleBond) {
            // Mode 1 path: here stereoSide reports a side only when MathUtil.differ(wedge starts
            // at the atom, flipped) holds.
            if(EditorOptions.stereo.mode == 1) {
                boolean backwardFlip = false, allbonds = false;
                if(this.ring == null) {
                    // check1 and check2 record whether the start or end atom carries any bond
                    // whose order is in BondOrderSets.stereoOrders or altStereoOrders.
                    for (Bond b : bond.getStartAtom().getBonds())
                        if (BondOrderSets.stereoOrders.contains(b.getOrder()) || BondOrderSets.altStereoOrders.contains(b.getOrder())) {
                            check1 = true;
                            break;
                        }
                    for (Bond b : bond.getEndAtom().getBonds())
                        if (BondOrderSets.stereoOrders.contains(b.getOrder()) || BondOrderSets.altStereoOrders.contains(b.getOrder())) {
                            check2 = true;
                            break;
                        }
                    // With no such bond on either end there are no sides to read.
                    if (!check1 && !check2) {
                        invalid = true;
                        return;
                    }
                    // Each end may have at most one neighbour per side; two neighbours both at -1,
                    // or both at +1, are rejected.
                    for (Atom a : bond.atoms()) {
                        int left = 0, right = 0;
                        for (Bond b : a.getBonds()) {
                            if (b == bond) continue;
                            int side = stereoSide(a, b.getOtherAtom(a));
                            if (side == -1) left++;
                            else if (side == 1) right++;
                        }
                        if (left > 1 || right > 1) {
                            invalid = true;
                            return;
                        }
                    }
                    // With wedges on both ends every cross pair is compared, and allbonds later
                    // keeps the end pair from being flipped.
                    if(check1 && check2) {
                        allbonds = true;
                        for(int i = 0; i < 2; i++)
                            for(int j = 2; j < 4; j++) {
                                Relation relation = getRelation(neighbours[i], neighbours[j]);
                                int first = stereoSide(bond.getStartAtom(), neighbours[i]);
                                int second = stereoSide(bond.getEndAtom(), neighbours[j]);
                                // The else binds to the inner if, so either test runs only when at
                                // least one side is non-zero. A TRANS pair with sum 0 therefore
                                // has opposite non-zero sides, and a CIS pair with sum ±2 has
                                // equal ones; both set backwardFlip.
                                if(first != 0 || second != 0)
                                    if(relation == Relation.TRANS && first + second == 0) backwardFlip = true;
                                    else if(relation == Relation.CIS && Math.abs(first + second) == 2) backwardFlip = true;
                            }
                    }
                }
                else {
                    // Ring path: left and right count PROTRUDING or RECESSED EditorBonds at the
                    // first and last ring atom for which MathUtil.differ(starts at that ring end,
                    // flipped) holds.
                    int left = 0, right = 0;
                    for (Bond b : bond.getStartAtom().getBonds())
                        if (b != bond) {
                            if (b.getOrder() == BondOrder.PROTRUDING || b.getOrder() == BondOrder.RECESSED) {
                                if (b instanceof EditorBond) {
                                    if (MathUtil.differ(b.getStartAtom() == ring.first(), ((EditorBond) b).isFlipped())) left++;
                                }
                            }
                        }
                    for (Bond b : bond.getEndAtom().getBonds())
                        if (b != bond) {
                            if (b.getOrder() == BondOrder.PROTRUDING || b.getOrder() == BondOrder.RECESSED) {
                                if (b instanceof EditorBond) {
                                    if (MathUtil.differ(b.getStartAtom() == ring.last(), ((EditorBond) b).isFlipped())) right++;
                                }
                            }
                        }
                    // When the start has more such wedges its pair is checked, otherwise the end's
                    // pair, ties included. Two wedges there on bonds of the same order raise
                    // invalid, yet the flow still continues to the ordering below.
                    if (left > right) {
                        if(left == 2 && bond.getStartAtom().getBondTo(neighbours[0]).getOrder() == bond.getStartAtom().getBondTo(neighbours[1]).getOrder())
                            invalid = true;
                    }
                    else if(right == 2 && bond.getEndAtom().getBondTo(neighbours[2]).getOrder() == bond.getEndAtom().getBondTo(neighbours[3]).getOrder())
                        invalid = true;
                }
                // With backwardFlip only one pair is reordered: the start pair when the start atom
                // comes earlier in its structure's atom list, otherwise the end pair.
                if(backwardFlip) {
                    if (bond.getStartAtom().getStructure().getAtoms().indexOf(bond.getStartAtom()) < bond.getStartAtom().getStructure().getAtoms().indexOf(bond.getEndAtom()))
                    {
                        // The flip rule used throughout: swap when slot 0 is on side +1 or slot 1
                        // is on side -1, so a neighbour at -1 ends up in the lower slot.
                        if (stereoSide(bond.getStartAtom(), neighbours[0]) == 1 || stereoSide(bond.getStartAtom(), neighbours[1]) == -1) {
                            Atom a = neighbours[0];
                            neighbours[0] = neighbours[1];
                            neighbours[1] = a;
                        }
                    }
                    else if (stereoSide(bond.getEndAtom(), neighbours[2]) == 1 || stereoSide(bond.getEndAtom(), neighbours[3]) == -1) {
                        Atom a = neighbours[2];
                        neighbours[2] = neighbours[3];
                        neighbours[3] = a;
                    }
                }
                else {
                    if (stereoSide(bond.getStartAtom(), neighbours[0]) == 1 || stereoSide(bond.getStartAtom(), neighbours[1]) == -1) {
                        Atom a = neighbours[0];
                        neighbours[0] = neighbours[1];
                        neighbours[1] = a;
                    }
                    // When both ends carry wedges (allbonds), the end pair keeps its angle order.
                    if(!(allbonds) && (stereoSide(bond.getEndAtom(), neighbours[2]) == 1 || stereoSide(bond.getEndAtom(), neighbours[3]) == -1)) {
                        Atom a = neighbours[2];
                        neighbours[2] = neighbours[3];
                        neighbours[3] = a;
                    }
                }
                // Mode 1 ends here; the code below serves the other stereo modes.
                return;
            }
            // Other modes use the same wedge-presence test, but stereoSide counts every PROTRUDING
            // or RECESSED EditorBond here.
            for(Bond b : bond.getStartAtom().getBonds())
                if(BondOrderSets.stereoOrders.contains(b.getOrder()) || BondOrderSets.altStereoOrders.contains(b.getOrder())) {
                    check1 = true;
                    break;
                }
            for(Bond b : bond.getEndAtom().getBonds())
                if(BondOrderSets.stereoOrders.contains(b.getOrder()) || BondOrderSets.altStereoOrders.contains(b.getOrder())) {
                    check2 = true;
                    break;
                }
            if(!check1 && !check2) {
                invalid = true;
                return;
            }
            boolean backwardFlip = false;
            if(this.ring != null) {
                // A ring needs wedges on exactly one end (none was ruled out above); wedges on both ends are rejected.
                if(!MathUtil.differ(check1, check2)) {
                    invalid = true;
                    return;
                }
                // A ring containing a RESONANCE bond is rejected.
                for (Bond b : this.ring.getBonds()) {
                    if (b.getOrder() == BondOrder.RESONANCE) {
                        invalid = true;
                        return;
                    }
                }
                // Counts sides seen from the wedged ring end (the first atom if check1, else the
                // last) over all ring atoms. Any atom whose bond to that end is not an EditorBond
                // gives 0, and more than one atom on a side is rejected.
                int left = 0, right = 0, temp;
                Collection<Atom> c = this.ring.atomSet();
                Atom a = check1 ? this.ring.first() : this.ring.last();
                for (Atom x : c) {
                    temp = stereoSide(a, x);
                    if (temp == -1) left++;
                    else if (temp == 1) right++;
                }
                if (left > 1 || right > 1) {
                    invalid = true;
                    return;
                }
            }
            else {
                // Plain bond: at most one neighbour per side on each end, as in mode 1.
                for (Atom a : bond.atoms()) {
                    int left = 0, right = 0;
                    for (Bond n : a.getBonds()) {
                        if (n == bond) continue;
                        int side = stereoSide(a, n.getOtherAtom(a));
                        if (side == -1) left++;
                        else if (side == 1) right++;
                    }
                    if (left > 1 || right > 1) {
                        invalid = true;
                        return;
                    }
                }
                // With wedges on both ends, a TRANS pair with opposite non-zero sides or a CIS
                // pair with equal non-zero sides raises invalid instead of flipping as mode 1
                // does. backwardFlip only keeps the end pair in its angle order.
                if(check1 && check2) {
                    backwardFlip = true;
                    for(int i = 0; i < 2; i++)
                        for(int j = 2; j < 4; j++) {
                            Relation relation = getRelation(neighbours[i], neighbours[j]);
                            int first = stereoSide(bond.getStartAtom(), neighbours[i]);
                            int second = stereoSide(bond.getEndAtom(), neighbours[j]);
                            if(first != 0 || second != 0)
                                if(relation == Relation.TRANS && first + second == 0) {
                                    invalid = true;
                                    return;
                                }
                                else if(relation == Relation.CIS && Math.abs(first + second) == 2) {
                                    invalid = true;
                                    return;
                                }
                        }
                }
            }
            // Start pair follows the side rule: side -1 goes to slot 0.
            if (stereoSide(bond.getStartAtom(), neighbours[0]) == 1 || stereoSide(bond.getStartAtom(), neighbours[1]) == -1) {
                Atom a = neighbours[0];
                neighbours[0] = neighbours[1];
                neighbours[1] = a;
            }
            // The end pair is flipped the same way unless both ends carry wedges.
            if(!backwardFlip && (stereoSide(bond.getEndAtom(), neighbours[2]) == 1 || stereoSide(bond.getEndAtom(), neighbours[3]) == -1)) {
                Atom a = neighbours[2];
                neighbours[2] = neighbours[3];
                neighbours[3] = a;
            }
        }
    }

    /**
     * Returns 0 unless the bond between the two atoms is an EditorBond. With alt =
     * MathUtil.differ(wedge starts at atom, flipped), PROTRUDING gives +1 when alt holds and -1
     * otherwise, and RECESSED gives the opposite. In mode 1 a wedge counts only when alt holds, so
     * a PROTRUDING wedge with alt false yields 0 there but -1 in the other modes.
     */
    private static int stereoSide(Atom atom, Atom other) {
        Bond wedge;
        if(!(((wedge = atom.getBondTo(other)) instanceof EditorBond))) return 0;
        boolean alt = MathUtil.differ(wedge.getStartAtom() == atom, ((EditorBond)wedge).isFlipped());
        if(wedge != null && (EditorOptions.stereo.mode != 1 || alt)) {
            if(wedge.getOrder() == BondOrder.PROTRUDING) return alt ? 1 : -1;
            else if (wedge.getOrder() == BondOrder.RECESSED) return alt ? -1 : 1;
        }
        return 0;
    }

    /**
     * Orders the pairs from atom coordinates instead of wedges. For single bonds it projects the
     * bond onto the z axis and uses the side of the second-end neighbour relative to slot 0 to
     * order the end pair. Otherwise it undoes a tilt of the plane around the bond and sorts both
     * pairs by angle.
     */
    @Override
    public final void computeGeometry() {
        if(!valid) return;
        if(applied) return;
        // Dummies must be repositioned before their coordinates are read below.
        resetDummies();
        if(singleBond) {
            // Only slots 0 and 2 are compared; the other member of each pair follows by exclusion.
            Atom n1 = neighbours[0], n2 = neighbours[2];
            // Prefer a real atom as the neighbour on the second end
            if(n2.getProperties().containsKey("STEREO_GEOMETRY_DUMMY")) {
                // The swap brings slot 3 into slot 2; if both are dummies, slot 2 stays a dummy.
                swapLastPair();
                n2 = neighbours[2];
            }
            double angle;
            // Points: 0 start atom, 1 end atom, 2 neighbour n1, 3 neighbour n2, each a copy so
            // that shifting them leaves atom positions unchanged.
            ArrayList<Point3f> active = new ArrayList<>();
            active.add(new Point3f(bond.getStartAtom().getPosition()));
            active.add(new Point3f(bond.getEndAtom().getPosition()));
            active.add(new Point3f(n1.getPosition()));
            active.add(new Point3f(n2.getPosition()));
            // Translate so that the first bond atom is at the origin
            for(int i = active.size() - 1; i >= 0; i--) {
                active.get(i).sub(active.get(0));
            }
            // Rotate the bond onto the negative z axis
            Vector3f axis = new Vector3f(0, 0, -1);
            Vector3f basis = new Vector3f(bond.getEndAtom().getPosition());
            basis.sub(bond.getStartAtom().getPosition());
            // planarAxis = basis × (0,0,-1) is perpendicular to both, and turning by their angle
            // about it carries the bond direction onto -z. Only the two neighbours are rotated,
            // since points 0 and 1 are not read afterwards.
            Vector3f planarAxis = new Vector3f();
            planarAxis.cross(basis, axis);
            Matrix rot = Matrix.fromAxisAngle(planarAxis, axis.angle(basis));
            Point3f p;
            for(int i = 2; i < active.size(); i++) {
                p = active.get(i);
                // w = 1 treats p as a position in homogeneous coordinates.
                Matrix dm = rot.multiply(new HomogeneousPoint(new float[]{p.x, p.y, p.z, 1}));
                p.set((float)dm.get(0, 0), (float)dm.get(1, 0), (float)dm.get(2, 0));
            }
            // angle is a quarter turn minus n1's planar direction with y mirrored. It is then
            // passed to Geometry.angleBetween for n2, and p2.x is reused as scratch for the cosine
            // of the result.
            angle = Math.PI / 2 - Geometry.angleBetween(0, 0, active.get(2).x, -active.get(2).y, 0.0, false);
            // The sign of the cosine of the neighbour's angle gives its side
            Point3f p2 = active.get(3);
            p2.x = (float)Math.cos(Geometry.angleBetween(0, 0, p2.x, -p2.y, angle, false));
            // A positive cosine swaps the end pair and a negative one keeps it; an exactly zero
            // cosine leaves the side undecided and raises invalid.
            if(p2.x != 0) {
                if (p2.x > 0) { // If on the right side of the bond, then swap neighbours
                    swapLastPair();
                }
                return;
            }
            invalid = true;
            return;
        }
        else {
            // Non-single branch: rot and tran stay null unless the plane through the bond and one
            // neighbour is tilted enough.
            Matrix rot = null;
            Point3f tran = null;
            // Rotate back into the plane when the bond and a neighbour span a tilted plane
            Atom ref = bond.getStartAtom().getBonds().size() > 1 ? bond.getStartAtom() : bond.getEndAtom();
            if(ref.getBonds().size() > 1) {
                Atom b = null;
                // b is the first neighbour of ref that is neither the bond partner nor joined by a
                // ring bond.
                for(Bond n : ref.getBonds()) {
                    if(n == bond) continue;
                    if(this.ring != null && this.ring.getBonds().contains(n)) continue;
                    b = n.getOtherAtom(ref);
                    break;
                }
                Vector3f ba, bb, planarAxis;
                // Normal of the plane spanned by the bond and the neighbour
                (ba = new Vector3f(bond.getOtherAtom(ref).getPosition())).sub(ref.getPosition());
                (bb = new Vector3f(b.getPosition())).sub(ref.getPosition());
                (planarAxis = new Vector3f()).cross(ba, bb);
                Vector3f axis = new Vector3f(0, 0, 1);
                // angle is the angle between the z axis and the normal ba × bb of the plane
                // through the bond and b.
                double angle = axis.angle(planarAxis);
                // The bounds are radians, about 10 and 170 degrees; when the angle is not
                // accepted, rot stays null and no correction is made.
                if(Geometry.isWithin(Math.abs(angle), 0.17453292519943295, 2.9670597283903604)) {
                    Vector3f rotationAxis = new Vector3f();
                    rotationAxis.cross(axis, planarAxis);
                    // Rotating by -angle about z × normal turns the normal back toward z, and tran
                    // = ref's position makes the rotation pivot on ref.
                    rot = Matrix.fromAxisAngle(rotationAxis, -angle);
                    tran = ref.getPosition();
                }
            }
            // With rot null and mode 1, rotateNeighbours also runs its tie-breaking; with a
            // rotation it only sorts.
            rotateNeighbours(rot, tran);
        }
    }

    /**
     * Sorts each pair by its neighbour's angle around its own bond atom, measured from the bond
     * direction. With no rotation in mode 1, it first resolves neighbours lying on the bond line
     * or sharing an angle by pinning them to 0, 2π, or just below and above π (3.1414 and 3.1416).
     * This lets the final ascending sort give a definite order.
     */
    private void rotateNeighbours(Matrix rot, Point3f tran) {
        double[] neighbourAngle = new double[4];
        Vector3f[] basisAtom = new Vector3f[2];
        // All coordinates are copies made by the Vector3f copy constructor, so transforming them
        // leaves atom positions unchanged.
        basisAtom[0] = new Vector3f(bond.getStartAtom().getPosition());
        basisAtom[1] = new Vector3f(bond.getEndAtom().getPosition());
        Vector3f[] neighbourPos = new Vector3f[4];
        for(int i = 0; i < 4; i++)
            neighbourPos[i] = new Vector3f(neighbours[i].getPosition());
        // Each copy is shifted by tran and rotated; w = 0 treats it as a direction, so any
        // translation part of the matrix has no effect.
        if(rot != null) {
            ArrayList<Vector3f> t = new ArrayList<>(6);
            t.add(basisAtom[0]);
            t.add(basisAtom[1]);
            t.add(neighbourPos[0]);
            t.add(neighbourPos[1]);
            t.add(neighbourPos[2]);
            t.add(neighbourPos[3]);
            Vector3f p;
            for (Vector3f v : t) {
                (p = v).sub(tran);
                Matrix dm = rot.multiply(new HomogeneousPoint(new float[]{p.x, p.y, p.z, 0}));
                p.set((float) dm.get(0, 0), (float) dm.get(1, 0), (float) dm.get(2, 0));
            }
        }
        // basisAngle is the planar direction from the start atom to the end atom.
        double basisAngle = Geometry.angleBetween(basisAtom[0].x, basisAtom[0].y, basisAtom[1].x, basisAtom[1].y, 0.0, false);
        for(int i = 0; i < 4; i++) {
            neighbourAngle[i] = Geometry.angleBetween(basisAtom[i / 2].x, basisAtom[i / 2].y, neighbourPos[i].x, neighbourPos[i].y, 0.0, false);
            // Start neighbours (i/2 = 0) are measured from the start atom against that direction,
            // and end neighbours from the end atom against the reversed direction (extra π).
            // Example: start (0,0), end (1,0) and the start's dummy at (-1,0) give π, the value
            // the dummy checks below look for.
            neighbourAngle[i] -= basisAngle + (i >= 2 ? Math.PI : 0);
        }
        // Negative angles are lifted by 2π so that comparisons work within one turn.
        for(int i = 0; i < neighbourAngle.length; i++)
            while(neighbourAngle[i] < 0)
                neighbourAngle[i] += Math.PI * 2;
        // Tie-breaking runs only in mode 1, only for unrotated sorting and only while invalid is
        // clear.
        if(rot == null && EditorOptions.stereo.mode == 1) {
            if(!invalid) {
                boolean trueResolution = false, resolved = false;
                // Even-bond ring: begin and end count wedges for which MathUtil.differ(starts at
                // that atom, flipped) holds. Only the pair of the end with no more such wedges is
                // adjusted, the start pair on a tie.
                if(singleBond && this.ring != null) {
                    int begin = 0, end = 0;
                    for (Bond n : bond.getStartAtom().getBonds()) {
                        if (n.getOrder() == BondOrder.PROTRUDING || n.getOrder() == BondOrder.RECESSED) {
                            if (n instanceof EditorBond && MathUtil.differ(n.getStartAtom() == bond.getStartAtom(), ((EditorBond) n).isFlipped())) begin++;
                        }
                    }
                    for (Bond n : bond.getEndAtom().getBonds()) {
                        if (n.getOrder() == BondOrder.PROTRUDING || n.getOrder() == BondOrder.RECESSED) {
                            if (n instanceof EditorBond && MathUtil.differ(n.getStartAtom() == bond.getEndAtom(), ((EditorBond) n).isFlipped())) end++;
                        }
                    }
                    int start = begin > end ? 2 : 0;
                    Atom fixedAxis = begin > end ? bond.getEndAtom() : bond.getStartAtom();
                    for (int i = start; i < start + 2; i++) {
                        // A neighbour within 0.001 of 0 or 2π is pushed to the opposite extreme
                        // from its pair mate: 0 if the mate is above π, otherwise 2π. start == 0 ?
                        // 1 - i : 5 - i maps slot 0↔1 and 2↔3.
                        if (neighbourAngle[i] < 0.001 || neighbourAngle[i] > Math.PI * 2 - 0.001) {
                            neighbourAngle[i] = neighbourAngle[start == 0 ? 1 - i : 5 - i] > Math.PI ? 0 : Math.PI * 2;
                            trueResolution = true;
                        }
                    }
                    if(!trueResolution) {
                        // If both pair members share one angle, right becomes the one farther from
                        // fixedAxis in the plane (start + 1 on a tie), and the two are nudged 0.01
                        // apart. The direction comes from MathUtil.differ over whether right is
                        // within a quarter turn plus 0.001 of π and whether it is below π.
                        if(Math.abs(neighbourAngle[start] - neighbourAngle[start + 1]) < 0.001) {
                            int left = start, right = start + 1;
                            if (neighbours[left].planarPosition().distance(fixedAxis.planarPosition()) >
                                    neighbours[right].planarPosition().distance(fixedAxis.planarPosition())) {
                                left++;
                                right--;
                            }
                            if (MathUtil.differ(Math.abs(neighbourAngle[right] - Math.PI) < 1.5717963267948964,
                                    neighbourAngle[right] < Math.PI)) {
                                neighbourAngle[right] -= 0.01;
                                neighbourAngle[left] += 0.01;
                            } else {
                                neighbourAngle[right] += 0.01;
                                neighbourAngle[left] -= 0.01;
                            }
                        }
                    }
                }
                else
                for(int i = 0; i < neighbourAngle.length; i++) {
                    // General case: a neighbour within 0.001 of 0 or 2π, that is, at the bond
                    // direction itself.
                    if (neighbourAngle[i] < 0.001 || neighbourAngle[i] > Math.PI * 2 - 0.001) {
                        // Taken when the atom owning slot i has other than three bonds; main is
                        // then the opposite bond atom, whose substituents decide the placement.
                        if((i >= 2 || bond.getStartAtom().getBonds().size() != 3) && (i < 2 || bond.getEndAtom().getBonds().size() != 3)) {
                            Atom main = i < 2 ? bond.getEndAtom() : bond.getStartAtom();
                            ArrayList<Atom> angles = new ArrayList<>();
                            for(Bond n : main.getBonds()) {
                                if(n == bond || (this.ring != null && this.ring.getBonds().contains(n))) continue;
                                angles.add(n.getOtherAtom(main));
                            }
                            // With one substituent on main, slot i goes to 0 and that substituent
                            // to 3.1416 with its pair mate at 3.1414, just above and below π, so
                            // the final sort puts the mate first.
                            if(angles.size() == 1) {
                                neighbourAngle[i] = 0;
                                for(int n = 0; n < 4; n++) {
                                    if(neighbours[n] == angles.get(0)) {
                                        neighbourAngle[n] = 3.1416;
                                        neighbourAngle[n % 2 == 0 ? n + 1 : n - 1] = 3.1414;
                                        break;
                                    }
                                }
                            }
                            else {
                                // With two substituents, the first one not within 0.01 of π
                                // decides: slot i goes to 2π when it is below π, else to 0;
                                // substituents at π are passed over by continue nextAtom.
                                boolean fixed = true;
                                nextAtom: for (Atom a : angles) {
                                    for(int n = 0; n < 4; n++) {
                                        if (neighbours[n] == a) {
                                            if(Math.abs(neighbourAngle[n] - Math.PI) > 0.01) {
                                                neighbourAngle[i] = neighbourAngle[n] < Math.PI ? Math.PI * 2 : 0;
                                                fixed = false;
                                                break nextAtom;
                                            }
                                            continue nextAtom;
                                        }
                                    }
                                }
                                // If both substituents sit at π, slot i goes to 0 and the one
                                // farther from main in the plane (the first on a tie) gets 3.1416,
                                // with its mate at 3.1414.
                                if(fixed) {
                                    neighbourAngle[i] = 0;
                                    Atom reject = main.planarPosition().distance(angles.get(0).planarPosition()) >=
                                            main.planarPosition().distance(angles.get(1).planarPosition()) ?
                                            angles.get(0) : angles.get(1);
                                    for(int n = 0; n < 4; n++) {
                                        if (neighbours[n] == reject) {
                                            neighbourAngle[n] = 3.1416;
                                            neighbourAngle[n % 2 == 0 ? n + 1 : n - 1] = 3.1414;
                                            break;
                                        }
                                    }
                                }
                            }
                            // A resolution here ends the scan over all four slots and skips the π
                            // stage below.
                            trueResolution = true;
                            break;
                        }
                        // temp is slot i's pair mate, e.g. i = 2 gives 5 - 2 = 3.
                        int temp = i < 2 ? 1 - i : 5 - i;
                        // Both pair members lie on the bond direction: right is the one with the
                        // larger four-argument Geometry.angleBetween value, left the other, and
                        // main's substituents decide which goes to 0 and which to 2π.
                        if(neighbourAngle[temp] < 0.001 || neighbourAngle[temp] > Math.PI * 2 - 0.001) {
                            int left, right = (Geometry.angleBetween(basisAtom[i / 2].x,
                                    basisAtom[i / 2].y, neighbourPos[i].x, neighbourPos[i].y)
                                    >= Geometry.angleBetween(basisAtom[i / 2].x, basisAtom[i / 2].y
                                    , neighbourPos[temp].x, neighbourPos[temp].y)) ? i : temp;
                            left = right == i ? temp : i;
                            Atom main = i < 2 ? bond.getEndAtom() : bond.getStartAtom();
                            ArrayList<Atom> angles = new ArrayList<>();
                            for(Bond n : main.getBonds()) {
                                if(n == bond || (this.ring != null && this.ring.getBonds().contains(n))) continue;
                                angles.add(n.getOtherAtom(main));
                            }
                            // One substituent: right to 0, left to 2π, and that substituent's pair
                            // mate set to π/2.
                            if(angles.size() == 1) {
                                neighbourAngle[right] = 0;
                                neighbourAngle[left] = Math.PI * 2;
                                for(int n = 0; n < 4; n++) {
                                    if(neighbours[n] == angles.get(0)) {
                                        neighbourAngle[n % 2 == 0 ? n + 1 : n - 1] =
                                                Math.PI / 2;
                                        break;
                                    }
                                }
                            }
                            else {
                                Atom reject = null;
                                boolean fixed = true;
                                nextAtom: for (Atom a : angles) {
                                    for(int n = 0; n < 4; n++) {
                                        if (neighbours[n] == a) {
                                            // The first substituent away from π decides: above π
                                            // puts right at 0 and left at 2π, below π the reverse.
                                            if(Math.abs(neighbourAngle[n] - Math.PI) > 0.01) {
                                                if(neighbourAngle[n] > Math.PI) {
                                                    neighbourAngle[right] = 0;
                                                    neighbourAngle[left] = Math.PI * 2;
                                                }
                                                else {
                                                    neighbourAngle[right] = Math.PI * 2;
                                                    neighbourAngle[left] = 0;
                                                }
                                                fixed = false;
                                                break nextAtom;
                                            }
                                            continue nextAtom;
                                        }
                                    }
                                }
                                // Both substituents at π: right to 0, left to 2π, and the farther
                                // substituent gets 3.1416 with its mate at 3.1414.
                                if(fixed) {
                                    neighbourAngle[right] = 0;
                                    neighbourAngle[left] = Math.PI * 2;
                                    int n;
                                    reject = main.planarPosition().distance(angles.get(0).planarPosition()) >=
                                            main.planarPosition().distance(angles.get(1).planarPosition()) ?
                                            angles.get(0) : angles.get(1);
                                    for(n = 0; n < 4; n++) {
                                        if (neighbours[n] == reject) {
                                            neighbourAngle[n] = 3.1416;
                                            neighbourAngle[n % 2 == 0 ? n + 1 : n - 1] = 3.1414;
                                            break;
                                        }
                                    }
                                }
                            }
                            trueResolution = true;
                            break;
                        }
                        // Only slot i lies on the bond direction: it goes to 0 when its mate is at
                        // or above π, else to 2π, landing on the other side of its mate. Example:
                        // mate at 4.0 gives slot i 0, so it sorts first.
                        neighbourAngle[i] = neighbourAngle[temp] >= Math.PI ? 0 : Math.PI * 2;
                    }
                }
                // Second stage: handles a real neighbour within 0.001 of π whose mate is a dummy
                // or also at π. It is placed just below or above π according to the substituents
                // of the opposite atom.
                if(!trueResolution) {
                    nextNeighbour: for (int i = 0; i < 4; i++) {
                        if (Math.abs(neighbourAngle[i] - Math.PI) < 0.001 && !neighbours[i].getProperties().containsKey("STEREO_GEOMETRY_DUMMY")) {
                            int temp = i < 2 ? 1 - i : 5 - i;
                            // right is the mate only when the mate is real and slot i's raw angle
                            // is smaller; otherwise right is slot i.
                            int left, right = (!neighbours[temp].getProperties().containsKey("STEREO_GEOMETRY_DUMMY")
                                    && !(Geometry.angleBetween(basisAtom[i / 2].x, basisAtom[i / 2].y, neighbourPos[i].x, neighbourPos[i].y)
                                    >= Geometry.angleBetween(basisAtom[i / 2].x, basisAtom[i / 2].y, neighbourPos[temp].x, neighbourPos[temp].y)))
                                    ? temp : i;
                            left = right == i ? temp : i;
                            // A real mate away from π already orders the pair, so this slot needs
                            // no help.
                            if (!neighbours[temp].getProperties().containsKey("STEREO_GEOMETRY_DUMMY")
                                    && !(Math.abs(neighbourAngle[temp] - Math.PI) < 0.001))
                                continue;
                            Atom main = i < 2 ? bond.getEndAtom() : bond.getStartAtom();
                            ArrayList<Atom> angles = new ArrayList<>();
                            for (Bond n : main.getBonds()) {
                                if (n == bond || (this.ring != null && this.ring.getBonds().contains(n))) continue;
                                angles.add(n.getOtherAtom(main));
                            }
                            // One substituent on the opposite atom; if it occupies no slot, the
                            // loop finds nothing and the scan moves on.
                            if(angles.size() == 1) {
                                // Place the pair just below and above PI depending on the single neighbour on the other end
                                for (int n = 0; n < 4; n++) {
                                    if (neighbours[n] == angles.get(0)) {
                                        if (Math.abs(neighbourAngle[n] - Math.PI) < 0.001) {
                                            // If it also sits at π, its mate is set to 2 rad,
                                            // below π, and left/right get 3.1414/3.1416.
                                            neighbourAngle[n < 2 ? 1 - n : 5 - n] = 2;
                                            neighbourAngle[left] = 3.1414;
                                            neighbourAngle[right] = 3.1416;
                                        }
                                        else if (Math.abs(neighbourAngle[n] - Math.PI) <= Math.PI / 2) {
                                            // Within a quarter turn of π the pair follows the
                                            // substituent's side of π; farther away the order is
                                            // reversed.
                                            if (!(neighbourAngle[n] < Math.PI)) {
                                                neighbourAngle[left] = 3.1414;
                                                neighbourAngle[right] = 3.1416;
                                            } else {
                                                neighbourAngle[left] = 3.1416;
                                                neighbourAngle[right] = 3.1414;
                                            }
                                        }
                                        else {
                                            if(neighbourAngle[n] < Math.PI) {
                                                neighbourAngle[left] = 3.1414;
                                                neighbourAngle[right] = 3.1416;
                                            } else {
                                                neighbourAngle[left] = 3.1416;
                                                neighbourAngle[right] = 3.1414;
                                            }
                                        }
                                        resolved = true;
                                        break nextNeighbour;
                                    }
                                }
                                continue;
                            }
                            // Two substituents: find the slot pair they occupy and derive left and
                            // right from how that pair is ordered.
                            for (int pair = 0; pair < 4; pair += 2) {
                                if (neighbours[pair] == angles.get(0) || neighbours[pair] == angles.get(1)) {
                                    int upper = pair + 1, lower = pair;
                                    // If that pair shares one angle, upper becomes the member with
                                    // the smaller raw angle (pair + 1 on a tie). The members are
                                    // split by 0.01, upper down and lower up, and left/right get
                                    // 3.1414/3.1416.
                                    if (Math.abs(neighbourAngle[pair] - neighbourAngle[pair + 1]) < 0.001) {
                                        if (Geometry.angleBetween(basisAtom[pair / 2].x, basisAtom[pair / 2].y,
                                                neighbourPos[pair].x, neighbourPos[pair].y) < Geometry.angleBetween(
                                                basisAtom[pair / 2].x, basisAtom[pair / 2].y,
                                                neighbourPos[pair + 1].x, neighbourPos[pair + 1].y)) {
                                            upper = pair;
                                            lower = pair + 1;
                                        }
                                        neighbourAngle[upper] -= 0.01;
                                        neighbourAngle[lower] += 0.01;
                                        neighbourAngle[left] = 3.1414;
                                        neighbourAngle[right] = 3.1416;
                                    } else {
                                        // A dummy mate swaps left and right before the comparison.
                                        if(neighbours[temp].getProperties().containsKey("STEREO_GEOMETRY_DUMMY")) {
                                            int a = left;
                                            left = right;
                                            right = a;
                                        }
                                        // upper and lower switch to pair and pair + 1 when slot
                                        // pair is farther from π by more than 0.001, or when it is
                                        // above π and the two angles sum to 2π within 0.001. left
                                        // then goes below π exactly when upper's angle exceeds
                                        // lower's.
                                        if (Math.abs(neighbourAngle[lower] - Math.PI) >
                                                Math.abs(neighbourAngle[upper] - Math.PI) + 0.001 ||
                                                (neighbourAngle[lower] > Math.PI && Math.abs(neighbourAngle[lower] +
                                                        neighbourAngle[upper] - Math.PI * 2) < 0.001)) {
                                            upper = pair;
                                            lower = pair + 1;
                                        }
                                        if (neighbourAngle[upper] > neighbourAngle[lower]) {
                                            neighbourAngle[left] = 3.1414;
                                            neighbourAngle[right] = 3.1416;
                                        } else {
                                            neighbourAngle[left] = 3.1416;
                                            neighbourAngle[right] = 3.1414;
                                        }
                                    }
                                    resolved = true;
                                    break nextNeighbour;
                                }
                            }
                        }
                    }
                    if(!resolved) {
                        // Separate coinciding angles, alternating the direction per pair
                        boolean fallBack = true;
                        // Each pair whose members share an angle within 0.001 is split by 0.002.
                        // right is the member with the smaller raw angle (slot i on a tie),
                        // MathUtil.differ(angle below π, fallBack) picks the direction, and
                        // fallBack starts true and flips after each split pair.
                        for (int i = 0; i < 4; i += 2) {
                            if (Math.abs(neighbourAngle[i] - neighbourAngle[i + 1]) < 0.001) {
                                int right = i, left = i + 1;
                                if (Geometry.angleBetween(basisAtom[i / 2].x, basisAtom[i / 2].y,
                                        neighbourPos[i].x, neighbourPos[i].y) > Geometry.angleBetween(
                                        basisAtom[i / 2].x, basisAtom[i / 2].y,
                                        neighbourPos[i + 1].x, neighbourPos[i + 1].y)) {
                                    right = i + 1;
                                    left = i;
                                }
                                if (MathUtil.differ(neighbourAngle[i] < Math.PI, fallBack)) {
                                    neighbourAngle[left] += 0.001;
                                    neighbourAngle[right] -= 0.001;
                                } else {
                                    neighbourAngle[left] -= 0.001;
                                    neighbourAngle[right] += 0.001;
                                }
                                fallBack = !fallBack;
                            }
                        }
                    }
                }
            }
        }
        // Final ordering: each pair ascending by adjusted angle, which the pinned values above are
        // chosen for.
        if(neighbourAngle[0] > neighbourAngle[1]) {
            Atom a = neighbours[0];
            neighbours[0] = neighbours[1];
            neighbours[1] = a;
        }
        if(neighbourAngle[2] > neighbourAngle[3]) {
            Atom a = neighbours[2];
            neighbours[2] = neighbours[3];
            neighbours[3] = a;
        }
    }

    /**
     * Clears invalid and puts every dummy on the extension of the bond beyond its own atom (2·own
     * − partner). It then raises invalid via isCrowded in mode 1 with an ordinary start atom, and
     * via the ring straightness check and isStrained otherwise.
     */
    private void resetDummies() {
        invalid = false;
        for(int i = 0; i < neighbours.length; i++)
            if(neighbours[i].getProperties().containsKey("STEREO_GEOMETRY_DUMMY")) {
                Atom main = i < 2 ? bond.getStartAtom() : bond.getEndAtom(),
                        neg = i < 2 ? bond.getEndAtom() : bond.getStartAtom();
                // Example: start at (0,0,0) and end at (1.5,0,0) put a start dummy at (-1.5,0,0)
                // and an end dummy at (3,0,0), each one bond length outward.
                neighbours[i].getPosition().set(2 * main.getPosition().x - neg.getPosition().x,
                        2 * main.getPosition().y - neg.getPosition().y, 2 * main.getPosition().z - neg.getPosition().z);
            }
        if(bond.getStartAtom() instanceof SpecialAtom || EditorOptions.stereo.mode != 1) {
            if(this.ring != null) {
                // Flag rings whose atoms are not nearly collinear with their ring neighbours
                for (int i = 1; i < ring.getAtoms().size() - 1; i++) {
                    Atom main = ring.getAtoms().get(i),
                            left = ring.getAtoms().get(i - 1),
                            right = ring.getAtoms().get(i + 1);
                    Vector3f l, r;
                    (l = new Vector3f(left.getPosition())).sub(main.getPosition());
                    (r = new Vector3f(right.getPosition())).sub(main.getPosition());
                    // The bound is 0.9π rad, about 162 degrees; only inner atoms are tested, since
                    // i runs from 1 to size - 2.
                    if (l.angle(r) < 2.8274333133294083) {
                        invalid = true;
                        break;
                    }
                }
            }
            if(isStrained(bond.getStartAtom()) || isStrained(bond.getEndAtom())) invalid = true;
        }
        else {
            if(isCrowded(bond.getStartAtom()) || isCrowded(bond.getEndAtom())) invalid = true;
        }
    }

    /**
     * An atom with at most one bond counts as crowded. Otherwise two substituents, or a
     * substituent and main, closer than 0.01 in the plane count as crowded, and the angle tests
     * below return false as soon as one substituent passes them.
     */
    private boolean isCrowded(Atom main) {
        if(main.getBonds().size() > 1) {
            ArrayList<Atom> angles = new ArrayList<>(2);
            for(Bond n : main.getBonds()) {
                if(n == bond || (this.ring != null && this.ring.getBonds().contains(n))) continue;
                angles.add(n.getOtherAtom(main));
            }
            for(int n = 0; n < angles.size(); n++) {
                if(angles.get(n).planarPosition().distance(main.planarPosition()) < 0.01)
                    return true;
                for(int m = n + 1; m < angles.size(); m++) {
                    if (angles.get(n).planarPosition().distance(angles.get(m).planarPosition()) < 0.01)
                        return true;
                }
            }
            // antiparallel, the planar angle from main to its partner, is passed negated to
            // Geometry.angleBetween for the substituent angles below, which are then lifted into
            // one turn.
            Atom right = bond.getOtherAtom(main);
            double antiparallel = Geometry.angleBetween(main.planarPosition().x, main.planarPosition().y,
                    right.planarPosition().x, right.planarPosition().y, 0.0, false);
            // Even-bond ring: equal counts of wedges for which MathUtil.differ holds at both ends
            // mean crowded, and more at main mean not crowded. Otherwise it is crowded unless some
            // substituent's shifted angle is more than 0.001 away from 0, 2π and π.
            if(singleBond && this.ring != null) {
                int begin = 0, end = 0;
                for (Bond n : main.getBonds()) {
                    if (n.getOrder() == BondOrder.PROTRUDING || n.getOrder() == BondOrder.RECESSED) {
                        if (n instanceof EditorBond && MathUtil.differ(n.getStartAtom() == main, ((EditorBond) n).isFlipped())) begin++;
                    }
                }
                for (Bond n : bond.getOtherAtom(main).getBonds()) {
                    if (n.getOrder() == BondOrder.PROTRUDING || n.getOrder() == BondOrder.RECESSED) {
                        if (n instanceof EditorBond && MathUtil.differ(n.getStartAtom() == bond.getOtherAtom(main), ((EditorBond) n).isFlipped())) end++;
                    }
                }
                if(end == begin) return true;
                if(end < begin) return false;
                double t, result;
                for(Atom a : angles) {
                    t = Geometry.angleBetween(main.planarPosition().x, main.planarPosition().y,
                            a.planarPosition().x, a.planarPosition().y, -antiparallel, false);
                    if((result = t + (t < 0 ? Math.PI * 2 : 0)) > 0.001 && result < Math.PI * 2 - 0.001 &&
                            Math.abs(result - Math.PI) > 0.001)
                        return false;
                }
            }
            else {
                // Plain bond: any substituent whose shifted angle is more than 0.001 away from 0
                // and 2π makes it not crowded, and so does any partner neighbour whose shifted
                // angle is within 0.001 of 0 or 2π.
                double t, result;
                for (Atom a : angles) {
                    t = Geometry.angleBetween(main.planarPosition().x, main.planarPosition().y,
                            a.planarPosition().x, a.planarPosition().y, -antiparallel, false);
                    if ((result = t + (t < 0 ? Math.PI * 2 : 0)) > 0.001 && result < Math.PI * 2 - 0.001) return false;
                }
                for (Bond n : right.getBonds()) {
                    if (n == bond) continue;
                    t = Geometry.angleBetween(right.planarPosition().x, right.planarPosition().y,
                            n.getOtherAtom(right).planarPosition().x, n.getOtherAtom(right).planarPosition().y, -antiparallel, false);
                    if ((result = t + (t < 0 ? Math.PI * 2 : 0)) < 0.001 || result > Math.PI * 2 - 0.001) return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true for any of these: a substituent on top of main, two substituents pointing the
     * same way, or a lone substituent nearly collinear with main and the partner. It also returns
     * true for a substituent within a right angle of the bond in the xy plane, or two substituents
     * on the same side of the bond. Atoms with at most one bond are never strained.
     */
    private boolean isStrained(Atom main) {
        if(main.getBonds().size() > 1) {
            ArrayList<Atom> neighbours = new ArrayList<>(2);
            for(Bond n : main.getBonds()) {
                if(n == bond || (this.ring != null && this.ring.getBonds().contains(n))) continue;
                neighbours.add(n.getOtherAtom(main));
            }
            if(neighbours.get(0).getPosition().distance(main.getPosition()) < 0.001) return true;
            if(neighbours.size() > 1) {
                if(neighbours.get(1).getPosition().distance(main.getPosition()) < 0.001) return true;
                Vector3f b, a;
                (b = new Vector3f(neighbours.get(0).getPosition())).sub(main.getPosition());
                (a = new Vector3f(neighbours.get(1).getPosition())).sub(main.getPosition());
                if(b.angle(a) < 0.001) return true;
            }
            // Single neighbour: check whether the atom lies almost on the line to the bond partner
            else {
                // Triangle test: main lies nearly on the segment from the substituent to the
                // partner when the detour through main exceeds the direct distance by less than
                // 1%. Example: substituent (0,0,0), main (1,0,0), partner (2,0,0) gives 1 + 1 − 2
                // = 0 < 0.02, so strained.
                double min = neighbours.get(0).getPosition().distance(bond.getOtherAtom(main).getPosition());
                if((double) neighbours.get(0).getPosition().distance(main.getPosition()) +
                        main.getPosition().distance(bond.getOtherAtom(main).getPosition()) - min < min * 0.01)
                    return true;
            }
            Vector2f b, a;
            // SpecialAtom ends skip the planar tests.
            if(neighbours.isEmpty() || main instanceof SpecialAtom)
                return false;
            Atom other = bond.getOtherAtom(main);
            // a is the xy vector from main to its partner; vecmath's Vector2f.angle lies in 0..π,
            // so the test below fires for any substituent under a right angle from it.
            a = new Vector2f(other.getPosition().x - main.getPosition().x, other.getPosition().y - main.getPosition().y);
            // A neighbour pointing towards the bond partner means strain
            ArrayList<Vector2f> p = new ArrayList<>(neighbours.size());
            for(Atom n : neighbours) {
                if((b = new Vector2f(n.getPosition().x - main.getPosition().x,
                        n.getPosition().y - main.getPosition().y)).angle(a) < Math.PI / 2)
                    return true;
                p.add(b);
            }
            // atan2(cross, dot) is the signed angle from each substituent vector to a; a positive
            // product means equal signs, e.g. 1.0 and 2.0 rad, which returns true.
            if(p.size() > 1) {
                b = p.get(0);
                Vector2f c = p.get(1);
                // Check whether both neighbours lie on the same side of the bond
                if(Math.atan2(b.x * a.y - b.y * a.x, b.x * a.x + b.y * a.y) *
                        Math.atan2(c.x * a.y - c.y * a.x, c.x * a.x + c.y * a.y) > 0) return true;
            }
        }
        return false;
    }

    /**
     * Because getRelation makes slots 0-2 and 1-3 TRANS, swapping slots 2 and 3 turns each
     * cross-pair CIS into TRANS and back, while geminal pairs stay as they are.
     */
    public final void swapLastPair() {
        if(!valid) return;
        Atom a = neighbours[2];
        neighbours[2] = neighbours[3];
        neighbours[3] = a;
    }

    /**
     * The real bond, the ring's ghost bond, or null when construction was rejected.
     */
    public final Bond getBond() {
        return this.bond;
    }

    public final Ring getRing() {
        return this.ring;
    }

    /**
     * Reorders the caller's three-atom array nbs in place and aligns the end pair with it. nbs is
     * turned cyclically until its first entry is atom's pair mate, its last two entries are
     * swapped for StereoTag.CIS, and slots 2-3 are swapped unless the slot across from atom
     * already holds nbs[1]. Example: slots [A,B,C,D], atom A, nbs [C,B,D], non-CIS orientation:
     * nbs becomes [B,D,C], slot 2 holds C rather than D, so the slots become [A,B,D,C].
     */
    public final void orderNeighbours(Atom atom, Atom[] nbs, int orientation) {
        if(!valid) return;
        if(atom == null || orientation == 0) return;
        int index = -1;
        if((index = neighbourIndex(atom)) == -1) return;
        // All three atoms must occupy slots, otherwise nothing changes.
        if(neighbourIndex(nbs[0]) == -1 || neighbourIndex(nbs[1]) == -1 || neighbourIndex(nbs[2]) == -1) return;

        // start is the pair mate of atom's slot: 0↔1, 2↔3.
        int start = index % 2 == 1 ? index - 1 : index + 1;
        Atom neighbour = neighbours[start];
        // nothing to turn to when the pair's other atom is not among the three
        if(nbs[0] != neighbour && nbs[1] != neighbour && nbs[2] != neighbour) return;
        // Cyclic turns keep the atoms' cyclic order, and the check above guarantees the loop ends.
        while(nbs[0] != neighbour) {
            Atom t = nbs[0];
            nbs[0] = nbs[1];
            nbs[1] = nbs[2];
            nbs[2] = t;
        }
        // CIS reverses that cyclic order; any other non-zero orientation keeps it.
        if(orientation == StereoTag.CIS) {
            Atom t = nbs[1];
            nbs[1] = nbs[2];
            nbs[2] = t;
        }
        // Swap the pair on the other end if it does not match the second neighbour
        int end = index > 1 ? index - 2 : index + 2;
        if(neighbours[end] != nbs[1]) swapLastPair();
    }

    // Returns the cis/trans tag of the atom relative to the given neighbours, or 0 if neither applies
    public final int getRelationOf(Atom atom, Atom... nbs) {
        // Turns nbs the same way as orderNeighbours, changing the caller's array. It then maps the
        // relation of atom and nbs[1] to StereoTag.CIS or StereoTag.TRANS; geminal or unknown
        // relations give 0, and so does an invalid geometry, for which getRelation yields null.
        int index = neighbourIndex(atom);
        if(index == -1) return 0;
        int start = index % 2 == 1 ? index - 1 : index + 1;
        Atom neighbour = neighbours[start];
        // Returns 0 when atom's pair mate is not among the three atoms, which also keeps the loop
        // below finite.
        if(nbs[0] != neighbour && nbs[1] != neighbour && nbs[2] != neighbour) return 0;
        while(nbs[0] != neighbour) {
            Atom t = nbs[0];
            nbs[0] = nbs[1];
            nbs[1] = nbs[2];
            nbs[2] = t;
        }
        Relation relation;
        return (relation = getRelation(atom, nbs[1])) == Relation.CIS ? StereoTag.CIS :
                relation == Relation.TRANS ? StereoTag.TRANS : 0;
    }
}
