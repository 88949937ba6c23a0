/*
 * Builds a colour legend that groups the atoms of the given structures by aromaticity class. Atoms
 * are classed first by ring-pattern matches, then by ring perception, and hydrogens then take the
 * class of the atom they are bonded to. The groups are sorted by name and each gets one palette
 * colour. That colour is used both for a table row and for a highlight over the group's atoms and
 * inner bonds. The static block fixes the order in which patterns are tried, and that order
 * decides which class wins on shared atoms.
 */
package unnamed;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.vecmath.Point2f;

public final class AromaticityLegend {
    /**
     * Read by buildLegend in place of the static pattern order when not null.
     */
    private final ArrayList candidates;
    /**
     * Patterns whose structure contains a hydrogen come first, then the rest; each half is sorted
     * with RingSizeComparator.
     */
    private static final ArrayList orderedPatterns;

    public AromaticityLegend() {
        this(null);
    }
    
    private AromaticityLegend(final ArrayList candidates) {
        this.candidates = null;
    }
    
    /**
     * Returns a Pair of the legend table and the list of HighlightElements, one per group in row
     * order, or null when no atom was classed (null or empty input, or only null structures).
     */
    public final Pair buildLegend(final ArrayList array) {
        final AromaticityLegend aromaticityLegend = this;
        // A null or empty input yields an empty map, which later makes the method return null.
        Object o = (array == null || array.isEmpty()) ? new HashMap(0) : null;
        if (o == null) {
            final HashMap<Atom, Aromaticity> valueMap = new HashMap<Atom, Aromaticity>();
            for (final Structure structure : (ArrayList<Structure>) array) {
                if (structure != null) {
                    final Embedder embedder = new Embedder(structure);
                    final Iterator<RingPattern> iterator2 = ((aromaticityLegend.candidates == null) ? AromaticityLegend.orderedPatterns : aromaticityLegend.candidates).iterator();
                    while (iterator2.hasNext()) {
                        final RingPattern pattern = iterator2.next();
                        // Because valueMap.put overwrites, an atom matched by several patterns
                        // keeps the class of the last matching pattern in the order.
                        final ArrayList matches = embedder.findMatches(pattern);
                        if (!matches.isEmpty()) {
                            Aromaticity aromaticity = null;
                            Aromaticity[] values;
                            // Finds the class whose pattern structure is this very pattern object
                            // (identity test); it stays null if none matches.
                            for (int length = (values = Aromaticity.values()).length, j = 0; j < length; ++j) {
                                final Aromaticity candidate = values[j];
                                if (candidate.getStructure() == pattern) {
                                    aromaticity = candidate;
                                    break;
                                }
                            }
                            final Iterator<HashMap<RingPattern, Atom>> iterator3 = matches.iterator();
                            while (iterator3.hasNext()) {
                                final HashMap<RingPattern, Atom> hashMap = iterator3.next();
                                final Iterator<Atom> iterator4 = hashMap.values().iterator();
                                while (iterator4.hasNext()) {
                                    valueMap.put(iterator4.next(), aromaticity);
                                }
                            }
                        }
                    }
                    // Ring perception runs after pattern matching, so an aromatic or antiaromatic
                    // ring overrides any pattern class on its atoms.
                    structure.perceiveRings();
                    for (final Ring ring2 : structure.getRings()) {
                        if (ring2.getType() == RingType.AROMATIC || ring2.getType() == RingType.ANTIAROMATIC) {
                            for (final Atom key : ring2.getAtoms()) {
                                final HashMap<Atom, Aromaticity> hashMap2 = valueMap;
                                final Atom atom = key;
                                Aromaticity value;
                                if (ring2.getType() == RingType.AROMATIC) {
                                    value = Aromaticity.AROMATIC;
                                }
                                else {
                                    value = Aromaticity.ANTI_AROMATIC;
                                }
                                hashMap2.put(atom, value);
                            }
                        }
                    }
                    // hydrogens take the group of the atom they are bonded to
                    for (final Atom atom2 : (ArrayList<Atom>) structure.getAtoms()) {
                        // Only bonded hydrogens are handled; the class is taken from the other
                        // atom of the hydrogen's first bond.
                        if (!atom2.getSymbol().equals(Element.HYDROGEN.getSymbol()) || atom2.getBonds().isEmpty()) {
                            continue;
                        }
                        final Aromaticity aromaticity2 = valueMap.get(atom2.getBonds().iterator().next().getOtherAtom(atom2));
                        // The hydrogen gets the neighbour's class when that class is AROMATIC or
                        // ANTI_AROMATIC (even replacing an earlier class), or when the neighbour
                        // has some class and the hydrogen has none yet; otherwise it is left
                        // alone.
                        if ((aromaticity2 == null || valueMap.containsKey(atom2)) && aromaticity2 != Aromaticity.AROMATIC && aromaticity2 != Aromaticity.ANTI_AROMATIC) {
                            continue;
                        }
                        valueMap.put(atom2, aromaticity2);
                    }
                    // Every atom still unclassed gets UNKNOWN, so each atom of each non-null
                    // structure ends up in exactly one group.
                    for (final Atom atom3 : (ArrayList<Atom>) structure.getAtoms()) {
                        if (!valueMap.containsKey(atom3)) {
                            valueMap.put(atom3, Aromaticity.UNKNOWN);
                        }
                    }
                }
            }
            o = valueMap;
        }
        final HashMap<Atom, Aromaticity> hashMap3 = (HashMap<Atom, Aromaticity>) o;
        final ArrayList list = new ArrayList();
        for (final Map.Entry<Atom, Aromaticity> entry : hashMap3.entrySet()) {
            final Aromaticity aromaticity3 = entry.getValue();
            Pair pair = null;
            // Linear search for the group of this class; a new group is appended the first time a
            // class is seen.
            for (final Pair pair2 : (ArrayList<Pair>) list) {
                if (pair2.getFirst() == aromaticity3) {
                    pair = pair2;
                    break;
                }
            }
            if (pair == null) {
                pair = new Pair(aromaticity3, new ArrayList());
                list.add(pair);
            }
            ((ArrayList) pair.getSecond()).add((EditorAtom) entry.getKey());
        }
        if (list.isEmpty()) {
            return null;
        }
        final ArrayList<Object> list2 = new ArrayList<Object>();
        // Groups are sorted by class name, so a group's row index, and with it its colour, follows
        // alphabetical order.
        Collections.sort(list, new GroupOrderComparator());
        // One header row plus one row per group, with two columns: colour swatch and group name.
        final SpreadsheetModel spreadsheetModel = new SpreadsheetModel(new Point2f(), new Point2f(), list.size() + 1, 2);
        spreadsheetModel.getCell(0, 0).getElements().add(Resources.labelFactory.createHeaderLabel("Color", false, true));
        spreadsheetModel.getCell(0, 1).getElements().add(Resources.labelFactory.createHeaderLabel("Functional Group", false, true));
        for (int i = 0; i < list.size(); ++i) {
            final Pair pair3 = (Pair) list.get(i);
            // Each row index picks its own point on the palette, and alpha 128 makes the colour
            // half transparent so the highlighted atoms stay visible.
            final Color scaleColor = ColorScale.interpolate(i, list.size(), ColorScale.palette);
            final Color color = new Color(scaleColor.getRed(), scaleColor.getGreen(), scaleColor.getBlue(), 128);
            final RectangleElement rectangleElement = new RectangleElement(new Point2f(), new Point2f(20.0f, 20.0f));
            rectangleElement.setFilled(true);
            rectangleElement.setOutlined(false);
            rectangleElement.setColor(color);
            final RichTextCell colorCell = spreadsheetModel.getCell(i + 1, 0);
            colorCell.getElements().add(rectangleElement);
            final ArrayList labelElements = spreadsheetModel.getCell(i + 1, 1).getElements();
            final LabelFactory labelFactory = Resources.labelFactory;
            labelElements.add(labelFactory.createLabel(Resources.numberFormatter.format(((Aromaticity) pair3.getFirst()).getName()), false, false));
            final ArrayList<EditorBond> list3 = new ArrayList<EditorBond>();
            final Iterator<Molecule> iterator9 = array.iterator();
            while (iterator9.hasNext()) {
                final Molecule molecule = iterator9.next();
                if (molecule != null) {
                    for (final EditorBond ringBond : (ArrayList<EditorBond>) (ArrayList) molecule.getBonds()) {
                        // Only bonds with both end atoms in this group are highlighted, so bonds
                        // that join two groups get no highlight.
                        if (((ArrayList) pair3.getSecond()).contains(ringBond.getStartAtom()) && ((ArrayList) pair3.getSecond()).contains(ringBond.getEndAtom())) {
                            list3.add(ringBond);
                        }
                    }
                }
            }
            final HighlightElement highlightElement = new HighlightElement((ArrayList) pair3.getSecond(), list3);
            highlightElement.setFilled(true);
            highlightElement.setOutlined(false);
            highlightElement.setColor(color);
            list2.add(highlightElement);
        }
        spreadsheetModel.layout();
        // The table must be laid out and its metrics refreshed before setPosition reads the
        // offsets.
        final Rectangle2D bounds = StructureBounds.compute(array, null, true);
        spreadsheetModel.getMetrics().refresh();
        // Places the table horizontally from the structures' centre and 20 units beyond their
        // maximum y, corrected by the layout offsets.
        spreadsheetModel.setPosition((float)bounds.getCenterX() - spreadsheetModel.getMetrics().offsetX, (float)bounds.getMaxY() - spreadsheetModel.getMetrics().offsetY + 20.0f, false);
        return new Pair(spreadsheetModel, list2);
    }
    
    static {
        orderedPatterns = new ArrayList(Aromaticity.values().length);
        final ArrayList<Structure> list = new ArrayList<Structure>(Aromaticity.values().length);
        for (int i = 0; i < Aromaticity.values().length; ++i) {
            final Aromaticity aromaticity = Aromaticity.values()[i];
            // Classes without a definition contribute no pattern.
            if (aromaticity.getDefinition() != null) {
                final Structure pattern = aromaticity.getStructure();
                final Iterator<Atom> iterator = (Iterator<Atom>) pattern.getAtoms().iterator();
                boolean hasHydrogen = false;
                while (iterator.hasNext()) {
                    if (iterator.next().getSymbol().equals(Element.HYDROGEN.getSymbol())) {
                        hasHydrogen = true;
                        break;
                    }
                }
                // patterns with explicit hydrogens come first
                if (hasHydrogen) {
                    AromaticityLegend.orderedPatterns.add(pattern);
                }
                else {
                    list.add(pattern);
                }
            }
        }
        Collections.sort(AromaticityLegend.orderedPatterns, new RingSizeComparator());
        Collections.sort(list, new RingSizeComparator());
        AromaticityLegend.orderedPatterns.addAll(list);
    }
}
