package unnamed;

import java.util.Comparator;

/**
 * Sorts mappings by ascending total score, so the best mapping is first.
 */
final class ScoreComparator implements Comparator
{
    @Override
    public final int compare(final Object o, final Object o2) {
        final ScoredMapping scoredMapping = (ScoredMapping)o;
        final ScoredMapping scoredMapping2 = (ScoredMapping)o2;
        return Float.valueOf(scoredMapping.getTotalScore()).compareTo(Float.valueOf(scoredMapping2.getTotalScore()));
    }
}
