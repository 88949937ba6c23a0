/*
 * Builds the alphabet once: one CharInfo each for A to Z, a to z, 0 to 9 and three prefix
 * characters, shared by reference among eleven overlapping GroupLists. Because each CharInfo
 * exists only once, the same object appears in every list that includes it and in the symbol map,
 * so identity comparisons between lists hold. allLists keeps the eleven lists in declaration
 * order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class CharTable
{
	private final GroupList all;

	private final GroupList upper;

	private final GroupList lowerDigitsPrefix;

	private final GroupList lower;

	private final GroupList digits;

	private final GroupList prefix;

	private final GroupList digitsPrefix;

	private final GroupList special;

	private final GroupList noPrefix;

	private final GroupList lowerDigits;

	private final GroupList prefixDigits;

	private final ArrayList allLists = new ArrayList();
	private final HashMap charMap = new HashMap();

	/**
	 * prefixList must hold at least three characters, or reading it throws.
	 */
	public CharTable(char[] prefixList)
	{
		allLists.add(all = new GroupList());
		allLists.add(upper = new GroupList());
		allLists.add(lowerDigitsPrefix = new GroupList());
		allLists.add(lower = new GroupList());
		allLists.add(digits = new GroupList());
		allLists.add(prefix = new GroupList());
		allLists.add(digitsPrefix = new GroupList());
		allLists.add(special = new GroupList());
		allLists.add(noPrefix = new GroupList());
		allLists.add(lowerDigits = new GroupList());
		allLists.add(prefixDigits = new GroupList());

		for (int i = 'A'; i <= 'Z'; i++)
		{
			upper.add(new CharInfo((char) i));
			// special holds the very object from upper for 'I', and from lower for 't', not a
			// copy.
			if (i == 'I') special.add(upper.get(upper.size() - 1));
		}
		for (int i = 'a'; i <= 'z'; i++)
		{
			lower.add(new CharInfo((char) i));
			if (i == 't') special.add(lower.get(lower.size() - 1));
		}
		for (int i = '0'; i <= '9'; i++)
		{
			digits.add(new CharInfo((char) i));
		}
		// only the first three prefix characters are taken
		for (int i = 0; i < 3; i++)
		{
			char c = prefixList[i];
			prefix.add(new CharInfo(c));
		}

		lowerDigitsPrefix.addAll(lower);
		lowerDigitsPrefix.addAll(digits);
		lowerDigitsPrefix.addAll(prefix);

		digitsPrefix.addAll(digits);
		digitsPrefix.addAll(prefix);

		all.addAll(upper);
		all.addAll(lowerDigitsPrefix);

		noPrefix.addAll(all);
		// removeAll relies on equals, which CharInfo does not override, so exactly the prefix
		// objects are dropped.
		noPrefix.removeAll(prefix);

		lowerDigits.addAll(lower);
		lowerDigits.addAll(digits);

		prefixDigits.addAll(prefix);
		prefixDigits.addAll(digits);

		// Keys are boxed chars. Prefix characters come last in all, so one equal to a letter or
		// digit replaces that entry in the map.
		for (CharInfo info : (Iterable<CharInfo>) all)
		{
			charMap.put(info.getSymbol(), info);
		}
	}

	public final GroupList getAll()
	{
		return all;
	}

	public final GroupList getUpper()
	{
		return upper;
	}

	public final GroupList getLowerDigitsPrefix()
	{
		return lowerDigitsPrefix;
	}

	public final GroupList getLower()
	{
		return lower;
	}

	public final GroupList getDigits()
	{
		return digits;
	}

	public final GroupList getPrefix()
	{
		return prefix;
	}

	public final GroupList getDigitsPrefix()
	{
		return digitsPrefix;
	}

	public final GroupList getSpecial()
	{
		return special;
	}

	public final HashMap getCharMap()
	{
		return charMap;
	}

	public final ArrayList getAllLists()
	{
		return allLists;
	}

	public final GroupList getNoPrefix()
	{
		return noPrefix;
	}

	public final GroupList getLowerDigits()
	{
		return lowerDigits;
	}

	public final GroupList getPrefixDigits()
	{
		return prefixDigits;
	}
}
