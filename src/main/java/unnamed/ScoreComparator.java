/*
 * Orders mappings ascending by total score using Float.compareTo, so the best (lowest) scores sort
 * first.
 */
package unnamed;

import java.util.Comparator;

final class ScoreComparator implements Comparator
{
    @Override
    public final int compare(final Object o1, final Object o2) {
        final ScoredMapping mapping1 = (ScoredMapping)o1;
        final ScoredMapping mapping2 = (ScoredMapping)o2;
        return Float.valueOf(mapping1.getTotalScore()).compareTo(Float.valueOf(mapping2.getTotalScore()));
    }
}
