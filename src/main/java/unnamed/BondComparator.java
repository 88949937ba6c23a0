/*
 * Comparator that treats every pair of objects as equal, returning 0.
 */
package unnamed;

final class BondComparator extends OrderedComparator {
    @Override
    public final int compare(Object first, Object second) {
       return 0;
    }
}
