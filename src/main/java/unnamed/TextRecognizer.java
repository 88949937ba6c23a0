/*
 * Turns a set of blobs into text by clustering them into groups in reading order, trying the
 * splitter's ways to cut each group into characters, and keeping the split with the lowest
 * combined matcher score. Character tables are narrowed by each part's size and position relative
 * to a reference box, and wide gaps between groups become spaces. The string then gets case and
 * '+' corrections by geometry, and if scoreWord rejects it, element formulas and word lists are
 * scored against all blobs. recognize must run before getResult; the matchers and model are static
 * and shared by every instance.
 */
package unnamed;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.vecmath.Point2f;

public final class TextRecognizer extends ItemHolder
{
	/**
	 * level >= lowLevel enables word checks and the word-list lookup; level >= highLevel also
	 * enables the decoder check. The default level is highLevel.
	 */
	private static int lowLevel = 1;
	public static int highLevel = 2;

	/**
	 * Created by the first constructor call that finds them null, then shared by all instances.
	 */
	public static ShapeMatcher shapeMatcher = null;
	public static CharModel model = null;
	private static final LeftComparator positionSorter = new LeftComparator();

	private final GroupSplitter splitter = new GroupSplitter(ShapeMatcher.table);
	private final Decoder decoder = new Decoder();
	private final ArrayList boxes = new ArrayList();
	/**
	 * Null until recognize has run.
	 */
	private EditorAtom result;

	private boolean useLookup = true;
	private int level = highLevel;

	public TextRecognizer(ArrayList items)
	{
		if (shapeMatcher == null)
		{
			shapeMatcher = new ShapeMatcher();
		}
		if (model == null)
		{
			model = new CharModel();
		}

		super.items.addAll(items);
	}

	public final void recognize()
	{
		boxes.clear();
		// Components closer than 5 units to some member end up in the same group.
		ArrayList groups = new ComponentGroup(items).groupByDistance(5f);

		Collections.sort(groups, new ReadingOrder());

		for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++)
		{
			// The reference is the first uppercase box so far, else the first box; it stays null
			// for the first group.
			CharBox reference = null;

			if (!boxes.isEmpty())
			{
				for (Iterator it = boxes.iterator(); it.hasNext();)
				{
					CharBox box = (CharBox) it.next();
					if (Character.isUpperCase(box.getSymbol()))
					{
						reference = box;
						break;
					}
				}
				if (reference == null)
				{
					reference = (CharBox) boxes.get(0);
				}
			}

			ComponentGroup group = (ComponentGroup) groups.get(groupIndex);

			if (groupIndex > 0)
			{
				ComponentGroup previous = (ComponentGroup) groups.get(groupIndex - 1);
				// lastX is the rightmost point of the previous group, thisX the leftmost of this
				// one. With a reference 10 wide, a gap of 9 exceeds 8 and adds a space box.
				float lastX = Float.NEGATIVE_INFINITY;

				for (Iterator it = previous.iterator(); it.hasNext();)
				{
					Blob blob = (Blob) it.next();
					for (Point2f point : blob.getPoints())
					{
						lastX = Math.max(lastX, point.x);
					}
				}

				float thisX = group.minX();

				float diff = thisX - lastX;

				// a wide gap to the previous group becomes a space
				if (reference != null && diff > reference.getBounds().getWidth() * 0.8)
				{
					boxes.add(new CharBox(new ArrayList(0), ' '));
				}
			}

			// Each grouping is one way to cut the group into characters, as a list of item lists.
			ArrayList groupings = splitter.split(group);

			ArrayList bestSplit = null;

			float bestScore = Float.POSITIVE_INFINITY;

			boolean[] wellSeparated = new boolean[groupings.size()];
			for (int i = 0; i < wellSeparated.length; i++)
			{
				wellSeparated[i] = isSeparated((ArrayList) groupings.get(i));
			}
			// If no grouping passes isSeparated, all are tried rather than none.
			if (!MathUtil.anyTrue(wellSeparated))
			{
				for (int i = 0; i < wellSeparated.length; i++)
				{
					wellSeparated[i] = true;
				}
			}

			for (int groupingIndex = 0; groupingIndex < groupings.size(); groupingIndex++)
			{
				ArrayList grouping = (ArrayList) groupings.get(groupingIndex);
				ArrayList split = new ArrayList(grouping.size());

				if (!wellSeparated[groupingIndex])
				{
					continue;
				}

				StringBuilder string = new StringBuilder();
				float score = 1f;

				for (Iterator it = grouping.iterator(); it.hasNext();)
				{
					ArrayList items = (ArrayList) it.next();

					float dist;

					// A part of at most two items measures its distance to the nearest blob of
					// another part, stopping once below 3. A lone part keeps Float.MAX_VALUE, and
					// larger parts count as touching (0).
					if (items.size() <= 2)
					{
						dist = Float.MAX_VALUE;
						search:
						for (Iterator inner = grouping.iterator(); inner.hasNext();)
						{
							ArrayList items2 = (ArrayList) inner.next();

							if (items != items2)
							{
								for (Iterator inner2 = items.iterator(); inner2.hasNext();)
								{
									Blob blob1 = (Blob) inner2.next();
									for (Iterator innerLast = items2.iterator(); innerLast.hasNext();)
									{
										Blob blob2 = (Blob) innerLast.next();
										dist = Math.min(dist, blob1.distanceTo(blob2));
										if (dist < 3f)
										{
											break search;
										}
									}
								}
							}
						}
					}
					else
					{
						dist = 0f;
					}

					GroupList table = null;

					// A part shorter than 0.7 of the reference is treated as raised or lowered.
					// With a reference top of 100, height 20 and bottom 120, a part 10 high
					// starting at y 95 is matched among digits, or prefixes and digits when more
					// than 2 from its neighbours. One reaching below 124 is matched among
					// lowercase letters and digits.
					if (reference != null)
					{
						ComponentGroup group2 = new ComponentGroup(items);
						Rectangle2D rect = group2.boundingBox();
						if (rect.getHeight() < reference.getBounds().getHeight() * 0.7)
						{
							if (rect.getMinY() < reference.getBounds().getMinY())
							{
								if (dist <= 2f)
								{
									table = model.getAlphabet().getDigits();
								}
								else
								{
									table = model.getAlphabet().getPrefixDigits();
								}
							}
							else if (rect.getMaxY() > reference.getBounds().getMaxY() + reference.getBounds().getHeight() * 0.2)
							{
								table = model.getAlphabet().getLowerDigits();
							}
						}
					}
					// Otherwise a part close to another is matched against everything but the
					// prefixes; a table still null is passed to the matchers as is.
					if (table == null && dist <= 2f)
					{
						table = model.getAlphabet().getNoPrefix();
					}

					Triple triple = bestMatch(items, table);

					score *= (Float) triple.getSecond();
					string.append(((CharInfo) triple.getFirst()).getSymbol());
					split.add(new CharBox(items, ((CharInfo) triple.getFirst()).getSymbol()));
				}

				// The geometric mean keeps groupings with different part counts comparable: scores
				// 0.2 and 0.8 multiply to 0.16, whose root is 0.4. Lower is better.
				score = (float) Math.pow(score, 1d / grouping.size());

				if (score < bestScore)
				{
					bestScore = score;
					bestSplit = split;
				}
			}

			// bestSplit stays null when there are no groupings or no score is below infinity, and
			// then the group adds no boxes.
			if (bestSplit != null)
			{
				boxes.addAll(bestSplit);
			}
		}

		if (boxes.isEmpty())
		{
			result = new EditorAtom("");
			return;
		}

		// Left to right by left edge.
		boxes.sort(positionSorter);

		// A trailing 't' whose bottom lies more than a third of the first box's height above that
		// box's bottom becomes '+': a first box with bottom 120 and height 30 puts the limit at
		// 110.
		if (boxes.size() > 1)
		{
			CharBox t = (CharBox) this.boxes.get(0);
			CharBox plus = (CharBox) boxes.get(boxes.size() - 1);
			if (plus.getSymbol() == 't' && plus.getBounds().getMaxY() < t.getBounds().getMaxY() - t.getBounds().getHeight() / 3d)
			{
				plus.setSymbol('+');
			}
		}

		StringBuilder string = new StringBuilder();
		for (CharBox box : (ArrayList<CharBox>) boxes)
		{
			string.append(box.getSymbol());
		}

		char first;

		// A leading lowercase letter becomes uppercase only when the uppercase CharInfo is a
		// distinct entry with as many contexts.
		if (!Character.isUpperCase(string.charAt(0)))
		{
			if (Character.isAlphabetic(first = string.charAt(0)))
			{
				char newChar = Character.toUpperCase(first);
				CharInfo oldInfo = (CharInfo) model.getAlphabet().getCharMap().get(first);
				CharInfo newInfo = (CharInfo) model.getAlphabet().getCharMap().get(newChar);

				if (newInfo != oldInfo && oldInfo.getContexts().size() == newInfo.getContexts().size())
				{
					string.setCharAt(0, newChar);
					((CharBox) boxes.get(0)).setSymbol(newChar);
				}
			}
		}

		// Later letters are compared with the first box: relHeight is a box's height as a fraction
		// of the first's, and bottomDiff is how far its bottom lies below the first's, in those
		// heights. With a first box 20 high, a box 8 high has relHeight 0.4, and one ending 7
		// lower has bottomDiff 0.35.
		Rectangle2D firstRect = ((CharBox) boxes.get(0)).getBounds();

		for (int i = 1; i < boxes.size(); i++)
		{
			CharBox box = (CharBox) boxes.get(i);
			char symbol = box.getSymbol();
			if (Character.isAlphabetic(symbol))
			{
				double relHeight = box.getBounds().getHeight() / firstRect.getHeight();
				double bottomDiff = (box.getBounds().getMaxY() - firstRect.getMaxY()) / firstRect.getHeight();

				// Capitals whose lowercase has the same shape become lowercase when small or
				// sitting low, under the same contexts check.
				if ((symbol == 'C' || symbol == 'I' || symbol == 'J' || symbol == 'K' || symbol == 'M' || symbol == 'O' || symbol == 'P' || symbol == 'S' || symbol == 'U' || symbol == 'V' || symbol == 'W' || symbol == 'X' || symbol == 'Y' || symbol == 'Z') && (relHeight < 0.5 || bottomDiff > 0.3))
				{
					char newChar = Character.toLowerCase(symbol);
					CharInfo newInfo = (CharInfo) model.getAlphabet().getCharMap().get(newChar);
					CharInfo oldInfo = (CharInfo) model.getAlphabet().getCharMap().get(symbol);

					if (oldInfo != newInfo && newInfo.getContexts().size() == oldInfo.getContexts().size())
					{
						string.setCharAt(i, newChar);
						box.setSymbol(newChar);
					}
				}
				else if ((symbol == 'c' || (symbol == 'i' && box.getItems().size() == 1) || symbol == 'k' || symbol == 'm' || symbol == 'o' || symbol == 's' || symbol == 'u' || symbol == 'v' || symbol == 'w' || symbol == 'x' || symbol == 'z') && relHeight > 0.5)
				{
					// Lowercase letters shaped like their capitals become uppercase when taller
					// than half the first box; an 'i' does so only as a single item.
					char newChar = Character.toUpperCase(symbol);
					CharInfo oldInfo = (CharInfo) model.getAlphabet().getCharMap().get(symbol);
					CharInfo newInfo = (CharInfo) model.getAlphabet().getCharMap().get(newChar);

					if (newInfo != oldInfo && oldInfo.getContexts().size() == newInfo.getContexts().size())
					{
						string.setCharAt(i, newChar);
						box.setSymbol(newChar);
					}
				}
				else if (symbol == 'I' && ElementTable.elements.containsKey(string.charAt(i - 1) + "l")
						&& box.getBounds().getHeight() >= ((CharBox) boxes.get(i - 1)).getBounds().getHeight())
				{
					// A sans-serif l is the bar of an I, but it rises to the top of the capital
					// before it where an I stops short of it; with that capital it makes an element.
					string.setCharAt(i, 'l');
					box.setSymbol('l');
				}
				else if (((symbol == 'j' && box.getItems().size() == 1) || symbol == 'p' || symbol == 'y') && bottomDiff < 0.2)
				{
					// A one-item 'j', a 'p' or a 'y' whose bottom stays within 0.2 of the first
					// box's bottom has no descender and becomes uppercase.
					char newChar = Character.toUpperCase(symbol);
					CharInfo oldInfo = (CharInfo) model.getAlphabet().getCharMap().get(symbol);
					CharInfo newInfo = (CharInfo) model.getAlphabet().getCharMap().get(newChar);
					if (newInfo != oldInfo && oldInfo.getContexts().size() == newInfo.getContexts().size())
					{
						string.setCharAt(i, newChar);
						box.setSymbol(newChar);
					}
				}
			}
		}

		// Lookup runs only when scoreWord rejects the string with -1.
		if (useLookup && scoreWord(string.toString()) < 0)
		{
			String bestString = null;
			float bestScore = Float.POSITIVE_INFINITY;

			for (Element elem : Element.values())
			{
				float val;

				if (!Float.isNaN(val = scoreString(items, elem.getSymbol())) && val < bestScore)
				{
					bestScore = val;
					bestString = elem.getSymbol();
				}

				// i = -1 adds no digit, so each element tries its symbol, then symbol plus
				// hydrogen plus no digit or 0 to 8, then hydrogen plus the digit plus symbol.
				for (int i = -1; i < 9; i++)
				{
					StringBuilder sb = new StringBuilder(elem.getSymbol());
					sb.append(Element.HYDROGEN.getSymbol());
					if (i != -1)
					{
						sb.append(i);
					}
					if (!Float.isNaN(val = scoreString(items, sb.toString())) && val < bestScore)
					{
						bestScore = val;
						bestString = sb.toString();
					}
					sb.delete(0, sb.length());
					sb.append(Element.HYDROGEN.getSymbol());
					if (i != -1)
					{
						sb.append(i);
					}
					sb.append(elem.getSymbol());
					if (!Float.isNaN(val = scoreString(items, sb.toString())) && val < bestScore)
					{
						bestScore = val;
						bestString = sb.toString();
					}
				}
			}

			// Words compete with the formulas for the same lowest score.
			if (level >= lowLevel)
			{
				for (WordTable table : WordTable.values())
				{
					for (String word : table.getWords())
					{
						float val;
						if (!Float.isNaN(val = scoreString(items, word)) && val < bestScore)
						{
							bestScore = val;
							bestString = word;
						}
					}
				}
			}
			// Rebuilds boxes by handing out this.items in order, each character taking as many
			// blobs as its first context holds; scoreString already checked that these counts add
			// up.
			if (bestString != null)
			{
				boxes.clear();
				string.delete(0, string.length());
				int index = 0;
				for (int i = 0; i < bestString.length(); i++)
				{
					char c = bestString.charAt(i);

					CharInfo info = (CharInfo) model.getAlphabet().getCharMap().get(c);
					ArrayList items = new ArrayList();
					for (int i2 = 0; i2 < ((ArrayList) info.getContexts().get(0)).size(); i2++)
					{
						items.add((Blob) this.items.get(index++));
					}
					boxes.add(new CharBox(items, c));
					string.append(c);
				}
			}
		}

		// The result is placed at the centre of the leftmost box.
		Rectangle2D boundingBox = ((CharBox) boxes.get(0)).getBounds();
		result = new EditorAtom(string.toString(), (float) boundingBox.getCenterX(), (float) boundingBox.getCenterY());
	}

	/**
	 * Returns 1000 for an element, 100 for a word at level >= lowLevel, 10 when at level >=
	 * highLevel the decoder yields no results, else -1. A decoder exception is printed and counts
	 * as -1, and recognize uses only the sign.
	 */
	private int scoreWord(String sb)
	{
		if (ElementTable.elements.containsKey(sb))
		{
			return 1000;
		}
		if (WordCheck.isWord(sb) && level >= lowLevel)
		{
			return 100;
		}
		if (level >= highLevel)
		{
			try (StringSource source = new StringSource(sb))
			{
				decoder.decode(source);
				if (decoder.getResults().isEmpty())
				{
					return 10;
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		return -1;
	}

	/**
	 * The lowest combined score wins and ties keep the first; returns null when there are no
	 * matches.
	 */
	public final Triple bestMatch(ArrayList list, GroupList table)
	{
		ArrayList matches = combineMatches(list, table);
		Triple value = null;
		for (Triple triple : (ArrayList<Triple>) matches)
		{
			if (value == null || (float) value.getSecond() > (float) triple.getSecond())
			{
				value = triple;
			}
		}
		return value;
	}

	/**
	 * Each model score is multiplied by the square of the shape matcher's score at the same index, so
	 * both lists must be in the same order.
	 */
	private static ArrayList combineMatches(ArrayList list, ArrayList table)
	{
		ArrayList matches = model.findBest(list, table);
		ArrayList matches2 = shapeMatcher.findBest((Object) list, table);

		// Model score 0.5 with shape score 0.4 gives 0.5 × 0.16 = 0.08.
		for (int i = 0; i < matches.size(); i++)
		{
			float mul = (float) ((Triple) matches2.get(i)).getSecond() * (float) ((Triple) matches2.get(i)).getSecond();
			((Triple) matches.get(i)).setSecond(((float) ((Triple) matches.get(i)).getSecond() * mul));
		}

		return matches;
	}

	/**
	 * Scores reading all items as string: characters take items in order, each as many as its
	 * first context holds. The result is NaN if a character is unknown, items run out or are left
	 * over, aspect ratios differ too much, or the parts fail isSeparated.
	 */
	private float scoreString(ArrayList items, String string)
	{
		float total = 0f;
		int index = 0;
		float score = 1f;

		ArrayList matches = new ArrayList(string.length());

		ArrayList groups = new ArrayList(string.length());

		for (int i = 0; i < string.length(); i++)
		{
			char c = string.charAt(i);

			CharInfo info = (CharInfo) model.getAlphabet().getCharMap().get(c);

			if (info == null)
			{
				return Float.NaN;
			}

			int end = ((ArrayList) info.getContexts().get(0)).size();

			if (items.size() - index < end)
			{
				return Float.NaN;
			}

			matches.add(info);

			ComponentGroup group = new ComponentGroup();

			for (int i2 = 0; i2 < ((ArrayList) info.getContexts().get(0)).size(); i2++)
			{
				group.add((Blob) items.get(index++));
			}

			groups.add(group);
		}

		if (index != items.size())
		{
			return Float.NaN;
		}

		for (int i = 0; i < string.length(); i++)
		{
			Rectangle2D templateBounds = new ComponentGroup((ArrayList) ((CharInfo) matches.get(i)).getContexts().get(0)).boundingBox();
			Rectangle2D bounds = ((ComponentGroup) groups.get(i)).boundingBox();
			double templateRatio = templateBounds.getWidth() / templateBounds.getHeight();
			double blobRatio;
			// Ratios are swapped so the smaller is divided by the larger: a template at 0.5
			// against blobs at 2.0 gives 0.25, below 0.3, and rejects.
			if ((blobRatio = bounds.getWidth() / bounds.getHeight()) < templateRatio)
			{
				double temp = blobRatio;
				blobRatio = templateRatio;
				templateRatio = temp;
			}
			if (templateRatio / blobRatio < 0.3d)
			{
				return Float.NaN;
			}
		}

		if (!isSeparated(groups))
		{
			return Float.NaN;
		}

		// Each part's weight is its share of the total blob weight.
		float[] itemCount = new float[groups.size()];

		for (int i = 0; i < groups.size(); i++)
		{
			ComponentGroup group = (ComponentGroup) groups.get(i);
			for (Iterator it = group.iterator(); it.hasNext();)
			{
				Blob blob = (Blob) it.next();
				itemCount[i] += blob.getWeight();
			}
			total += itemCount[i];
		}

		ArrayList table = new ArrayList(1);
		for (int i = 0; i < string.length(); i++)
		{
			table.clear();
			table.add(matches.get(i));
			ArrayList matches1 = combineMatches((ArrayList) groups.get(i), table);
			// A weighted geometric mean: weights 3 and 1 with scores 0.1 and 0.5 give 0.1^0.75 ×
			// 0.5^0.25, about 0.15.
			score *= (float) Math.pow((float) ((Triple) matches1.get(0)).getSecond(), (itemCount[i] / total));
		}

		return score;
	}

	/**
	 * True unless a part of several items is more than twice as wide as high (30 by 10 fails), or
	 * two parts' boxes contain one another or each other's centre. An empty set counts as
	 * separated.
	 */
	private static boolean isSeparated(ArrayList set)
	{
		boolean wellSeparated = true;

		for (Iterator it = set.iterator(); it.hasNext();)
		{
			ArrayList group = (ArrayList) it.next();
			if (group.size() > 1)
			{
				Rectangle2D boundingBox = new ComponentGroup(group).boundingBox();
				if (boundingBox.getWidth() > boundingBox.getHeight() * 2d)
				{
					wellSeparated = false;
					break;
				}
			}
		}

		if (wellSeparated)
		{
			for (int i = 0; i < set.size(); i++)
			{
				ArrayList group = (ArrayList) set.get(i);
				Rectangle2D boundingBox = new ComponentGroup(group).boundingBox();
				for (int i2 = i + 1; i2 < set.size(); i2++)
				{
					ArrayList group2 = (ArrayList) set.get(i2);
					Rectangle2D boundingBox2 = new ComponentGroup(group2).boundingBox();

					if (boundingBox.contains(boundingBox2) || boundingBox2.contains(boundingBox) || boundingBox.contains(boundingBox2.getCenterX(), boundingBox2.getCenterY()) || boundingBox2.contains(boundingBox.getCenterX(), boundingBox.getCenterY()))
					{
						return false;
					}
				}
			}
		}
		return wellSeparated;
	}

	public final EditorAtom getResult()
	{
		return result;
	}

	public final void setUseLookup(boolean flag)
	{
		useLookup = flag;
	}

	/**
	 * Compared against lowLevel and highLevel in recognize and scoreWord.
	 */
	public final void setLevel(int level)
	{
		this.level = level;
	}
}
