package unnamed;

import java.util.Comparator;

/**
 * Orders groups of blobs left to right.
 */
public final class ReadingOrder implements Comparator<Object> {
	@Override
	public int compare(final Object a, final Object b) {
		// Both arguments must be ComponentGroups. Float.compare sorts NaN after every number.
		return Float.compare(((ComponentGroup) a).minX(), ((ComponentGroup) b).minX());
	}
}
