/*
 * Orders legend groups by the name of the Aromaticity held as each Pair's first element, in String
 * natural order.
 */
package unnamed;

import java.util.Comparator;

final class GroupOrderComparator implements Comparator
{
    @Override
    public final int compare(final Object o1, final Object o2) {
        final Pair pair1 = (Pair)o1;
        final Pair pair2 = (Pair)o2;
        return ((Aromaticity) pair1.getFirst()).getName().compareTo(((Aromaticity) pair2.getFirst()).getName());
    }
}
