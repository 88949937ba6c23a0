/*
 * Orders blobs by their index in the given ComponentGroup, so a sort restores that list's order; a
 * blob missing from it gets index -1 and sorts first.
 */
package unnamed;

import java.util.Comparator;

final class IndexComparator implements Comparator
{
	private ComponentGroup list;

	IndexComparator(ComponentGroup list)
	{
		this.list = list;
	}

	@Override
	public final int compare(Object o1, Object o2)
	{
		Blob b1 = (Blob) o1;
		Blob b2 = (Blob) o2;
		return list.indexOf(b1) - list.indexOf(b2);
	}
}
