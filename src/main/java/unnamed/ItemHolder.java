/*
 * Base for classes that hold a mutable list of items, handed out directly by getItems.
 */
package unnamed;

import java.util.ArrayList;

public class ItemHolder
{
	protected final ArrayList items = new ArrayList();

	public final ArrayList getItems()
	{
		return items;
	}
}
