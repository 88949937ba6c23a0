/*
 * One character of the alphabet: its fixed symbol plus three mutable lists that callers fill
 * through the getters and empty with reset. The case tests follow Character's Unicode rules.
 */
package unnamed;

import java.util.ArrayList;

public final class CharInfo
{
	private final char symbol;
	private final ArrayList variants = new ArrayList();
	private final ArrayList shapes = new ArrayList();
	private final ArrayList contexts = new ArrayList();

	public CharInfo(char c)
	{
		symbol = c;
	}

	public final String asString()
	{
		return Character.toString(symbol);
	}

	public final boolean isLower()
	{
		return Character.isLowerCase(symbol);
	}

	public final boolean isUpper()
	{
		return Character.isUpperCase(symbol);
	}

	public final char getSymbol()
	{
		return symbol;
	}

	public final ArrayList getVariants()
	{
		return variants;
	}

	public final ArrayList getShapes()
	{
		return shapes;
	}

	public final void reset()
	{
		shapes.clear();
		variants.clear();
		contexts.clear();
	}

	public final ArrayList getContexts()
	{
		return contexts;
	}
}
