package unnamed;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Compares characters by their overall shape: the width-to-height ratio of their box, the number
 * of pieces and how much of the box is ink. Distances are 1 for the same shape and grow from there.
 */
public final class ShapeMatcher extends AbstractMatcher {
	/** The alphabet that both matchers use; charges are the prefix characters. */
	public static final CharTable table = new CharTable(new char[] { '+', '-', '*' });

	public ShapeMatcher() {
		super(table);
		CharModel.drawAlphabet(table);
		fillCache();
	}

	@Override
	protected ArrayList variantsOf(final CharInfo item) {
		return item.getContexts();
	}

	@Override
	protected Object toFeature(final Object blobs) {
		final ComponentGroup group = new ComponentGroup((ArrayList) blobs);
		final Rectangle2D box = group.boundingBox();
		float ink = 0;
		for (final Object blob : group) {
			ink += ((Blob) blob).getWeight();
		}
		// Width/height ratio, number of pieces, and ink per unit of box area. Example: a 10 by 20
		// box with two pieces weighing 50 in total gives {0.5, 2, 0.25}.
		return new float[] { (float) (box.getWidth() / box.getHeight()), group.size(), (float) (ink / (box.getWidth() * box.getHeight())) };
	}

	@Override
	protected float distance(final Object a, final Object b) {
		final float[] f = (float[]) a;
		final float[] g = (float[]) b;
		// The ratio is compared by log, so 0.5 against 1 counts the same as 2 against 1 (ln 2 ≈
		// 0.69).
		return 1f + (float) Math.abs(Math.log(f[0] / g[0])) + Math.abs(f[1] - g[1]) + Math.abs(f[2] - g[2]);
	}
}
