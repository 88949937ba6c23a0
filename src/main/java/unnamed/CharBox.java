/*
 * A recognized character: the items that form it, their bounding box computed once at
 * construction, and a symbol that setSymbol may later replace.
 */
package unnamed;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public final class CharBox extends ItemHolder
{
	private final Rectangle2D bounds;

	private final ArrayList children = new ArrayList();

	public CharBox(ArrayList items, char symbol)
	{
		super.items.addAll(items);
		this.symbol = symbol;
		// Bounds come from the items given here, so items added to the list later do not change
		// them.
		bounds = new ComponentGroup(items).boundingBox();
	}

	private char symbol;
	private char previousSymbol;

	public final void setSymbol(char symbol)
	{
		if (symbol != this.symbol)
		{
			this.previousSymbol = this.symbol;
			this.symbol = symbol;
		}
	}

	public final char getSymbol()
	{
		return symbol;
	}

	public final Rectangle2D getBounds()
	{
		return bounds;
	}
}
