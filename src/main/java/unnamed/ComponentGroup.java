/*
 * A list of Blob components with geometry over all their points: leftmost x, a padded bounding box
 * and clustering into groups of nearby blobs. Elements are cast to Blob, so only blobs may be
 * stored.
 */
package unnamed;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.vecmath.Point2f;

public final class ComponentGroup extends ArrayList
{
	public ComponentGroup()
	{
	}

	public ComponentGroup(ArrayList components)
	{
		super(components);
	}

	public final float minX()
	{
		float minX = Float.POSITIVE_INFINITY;
		for (Iterator it = this.iterator(); it.hasNext();)
		{
			Blob blob = (Blob) it.next();
			for (Point2f p : blob.getPoints())
			{
				minX = Math.min(minX, p.x);
			}
		}
		return minX;
	}

	/**
	 * Pads by half a unit on each side so a single point gets a 1 by 1 box: points at x 2 and 5
	 * give x 1.5 and width 4. With no points the box keeps infinite values.
	 */
	public final Rectangle2D.Float boundingBox()
	{
		float minX = Float.POSITIVE_INFINITY;
		float minY = Float.POSITIVE_INFINITY;
		float maxX = Float.NEGATIVE_INFINITY;
		float maxY = Float.NEGATIVE_INFINITY;
		for (Iterator it = this.iterator(); it.hasNext();)
		{
			Blob blob = (Blob) it.next();
			for (Point2f p : blob.getPoints())
			{
				minX = Math.min(minX, p.x);
				minY = Math.min(minY, p.y);
				maxX = Math.max(maxX, p.x);
				maxY = Math.max(maxY, p.y);
			}
		}
		return new Rectangle2D.Float(minX - 0.5f, minY - 0.5f, maxX - minX + 1f, maxY - minY + 1f);
	}

	/**
	 * Single-linkage clustering: each group starts from the last remaining blob and absorbs any
	 * remaining blob closer than max to any member until a pass adds none. Each group is then put
	 * back into this list's order; this list itself is unchanged.
	 */
	public final ArrayList groupByDistance(float max)
	{
		ArrayList input = new ArrayList(this);

		ArrayList groups = new ArrayList();

		while (!input.isEmpty())
		{
			ComponentGroup group = new ComponentGroup();
			groups.add(group);
			ArrayList stack = new ArrayList();
			stack.add(input.remove(input.size() - 1));

			while (!stack.isEmpty())
			{
				// Blobs found in the previous pass join the group before the next scan, so they
				// can pull in further blobs.
				group.addAll(stack);
				stack.clear();

				for (int i = input.size() - 1; i >= 0; i--)
				{
					Blob item = (Blob) input.get(i);

					for (Blob compare : (Iterable<Blob>) group)
					{
						if (item.distanceTo(compare) < max)
						{
							stack.add(item);
							input.remove(i);
							break;
						}
					}
				}
			}
		}

		for (ComponentGroup group : (ArrayList<ComponentGroup>) groups)
		{
			Collections.sort(group, new IndexComparator(this));
		}

		return groups;
	}
}
