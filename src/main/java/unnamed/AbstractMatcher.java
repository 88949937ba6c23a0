/*
 * Matches an input against every character of a CharTable by turning the input into one feature
 * and comparing it with the features of each character's variants, keeping the smallest distance
 * per character. Subclasses supply the variants, the feature conversion and the distance.
 * fillCache must have filled the cache before findBest runs, because findBest reads each
 * character's feature list from it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AbstractMatcher
{
	private CharTable alphabet;
	/**
	 * Maps each CharInfo to the features of its variants, in variant order.
	 */
	protected final HashMap cache = new HashMap();

	public AbstractMatcher(CharTable alphabet)
	{
		this.alphabet = alphabet;
	}

	protected final void fillCache()
	{
		// Fills only once, so later calls leave the cache as it is.
		if (cache.isEmpty())
		{
			for (CharInfo info : (Iterable<CharInfo>) alphabet.getAll())
			{
				ArrayList variants = variantsOf(info);
				ArrayList features = new ArrayList(variants.size());
				for (int i = 0; i < variants.size(); i++)
				{
					features.add(toFeature(variants.get(i)));
				}
				cache.put(info, features);
			}
		}
	}

	protected abstract ArrayList variantsOf(CharInfo item);

	protected abstract Object toFeature(Object obj);

	protected abstract float distance(Object feat1, Object feat2);

	/**
	 * Returns one Triple per character, in the order of chars: the character, its smallest
	 * distance and the index of the variant that gave it. A null chars means the whole alphabet,
	 * and a character with no variants gets positive infinity and index 0.
	 */
	public final ArrayList findBest(Object input, ArrayList chars)
	{
		if (chars == null)
		{
			chars = alphabet.getAll();
		}

		Object feature = toFeature(input);

		ArrayList mins = new ArrayList();
		for (CharInfo info : (ArrayList<CharInfo>) chars)
		{
			int minIndex = 0;
			float min = Float.POSITIVE_INFINITY;
			ArrayList variants = (ArrayList) cache.get(info);
			for (int i = 0; i < variants.size(); i++)
			{
				Object comp = variants.get(i);
				float dist = distance(feature, comp);
				if (dist < min)
				{
					minIndex = i;
					min = dist;
				}
			}
			mins.add(new Triple(info, min, minIndex));
		}

		return mins;
	}

	public final CharTable getAlphabet()
	{
		return alphabet;
	}
}
