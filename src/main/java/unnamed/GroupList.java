/*
 * An ArrayList of characters that can also carry n empty inner lists made by initInner;
 * getInnerLists returns null before that call.
 */
package unnamed;

import java.util.ArrayList;

public final class GroupList extends ArrayList
{
	private ArrayList innerLists;

	public final ArrayList getInnerLists()
	{
		return innerLists;
	}

	public final void initInner(int n)
	{
		innerLists = new ArrayList(n);
		for (int i = 0; i < n; i++)
		{
			innerLists.add(new ArrayList());
		}
	}
}
