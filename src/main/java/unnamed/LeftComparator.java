/*
 * Orders CharBoxes left to right by the left edge of their bounds; ties and infinities follow
 * Double.compareTo.
 */
package unnamed;

import java.util.Comparator;

final class LeftComparator implements Comparator
{
	@Override
	public final int compare(Object o1, Object o2)
	{
		CharBox box1 = (CharBox) o1;
		CharBox box2 = (CharBox) o2;
		Comparable c1 = (Double) box1.getBounds().getMinX();
		Comparable c2 = (Double) box2.getBounds().getMinX();

		return c1.compareTo(c2);
	}
}
