/*
 * Comparator that ranks any two objects as equal by returning 0.
 */
package unnamed;

final class AtomComparator extends OrderedComparator {
    @Override
    public final int compare(Object first, Object second) {
       return 0;
    }
}
