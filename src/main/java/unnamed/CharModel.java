package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * Compares characters by their drawn form: the ink of each character, scaled to a 12 by 16
 * grid over its box, against the same for each character of the alphabet drawn by the program in
 * a sans-serif and a serif font. The distance is the share of cells that differ, one cell added so
 * that no distance is zero.
 */
public final class CharModel extends AbstractMatcher {
	private static final int COLUMNS = 12;
	private static final int ROWS = 16;

	public CharModel() {
		super(ShapeMatcher.table);
		// The characters get their drawn forms before the cache is filled from them.
		drawAlphabet(ShapeMatcher.table);
		fillCache();
	}

	/** Gives each character of the table, once, its drawn forms as blob lists (its contexts). */
	static synchronized void drawAlphabet(final CharTable table) {
		for (final Object object : table.getAll()) {
			final CharInfo info = (CharInfo) object;
			if (info.getContexts().isEmpty()) {
				for (final String family : new String[] { Font.SANS_SERIF, Font.SERIF }) {
					info.getContexts().add(draw(info.asString(), new Font(family, Font.PLAIN, 48)));
				}
			}
		}
	}

	/** The blobs of a text drawn black on white. */
	static ArrayList<Blob> draw(final String text, final Font font) {
		// 60 pixels per character plus 10 on each side, 80 high with the baseline at 60; "AB"
		// gives 140 by 80.
		final BufferedImage image = new BufferedImage(60 * text.length() + 20, 80, BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.BLACK);
		g.setFont(font);
		g.drawString(text, 10, 60);
		g.dispose();
		return Blob.fromImage(image);
	}

	@Override
	protected ArrayList variantsOf(final CharInfo item) {
		return item.getContexts();
	}

	@Override
	protected Object toFeature(final Object blobs) {
		final ComponentGroup group = new ComponentGroup((ArrayList) blobs);
		final Rectangle2D box = group.boundingBox();
		// Row-major: the cell index is row times 12 plus column.
		final boolean[] cells = new boolean[COLUMNS * ROWS];
		for (final Object blob : group) {
			for (final Point2f p : ((Blob) blob).getPoints()) {
				// Scales into 0..11; a point on the box's right edge would give 12, so it is
				// clamped to the last column.
				final int c = (int) Math.min(COLUMNS - 1, (p.x - box.getX()) / box.getWidth() * COLUMNS);
				final int r = (int) Math.min(ROWS - 1, (p.y - box.getY()) / box.getHeight() * ROWS);
				cells[r * COLUMNS + c] = true;
			}
		}
		return cells;
	}

	@Override
	protected float distance(final Object a, final Object b) {
		final boolean[] f = (boolean[]) a;
		final boolean[] g = (boolean[]) b;
		int differ = 0;
		for (int i = 0; i < f.length; i++) {
			differ += f[i] != g[i] ? 1 : 0;
		}
		// One more than the count of differing cells, over 192: identical shapes give 1/192, never
		// zero.
		return (differ + 1f) / f.length;
	}
}
