package unnamed;

import java.util.Comparator;

/**
 * Orders group/atom-list pairs alphabetically by group name.
 */
final class GroupOrderComparator implements Comparator
{
    @Override
    public final int compare(final Object o, final Object o2) {
        final Pair pair = (Pair)o;
        final Pair pair2 = (Pair)o2;
        return ((Aromaticity) pair.getFirst()).getName().compareTo(((Aromaticity) pair2.getFirst()).getName());
    }
}
