package unnamed;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * A connected component of dark pixels of an image: its pixel points.
 */
public final class Blob {
	private final ArrayList<Point2f> points = new ArrayList<Point2f>();

	public ArrayList<Point2f> getPoints() {
		return points;
	}

	/** The number of pixels. */
	public float getWeight() {
		// The pixel count, as a float.
		return points.size();
	}

	/** The smallest distance between a pixel of this blob and one of the other. */
	public float distanceTo(final Blob other) {
		float best = Float.POSITIVE_INFINITY;
		for (final Point2f p : points) {
			for (final Point2f q : other.points) {
				best = Math.min(best, p.distance(q));
			}
		}
		return best;
	}

	/** The 8-connected components of the pixels darker than mid-grey, in reading order of their first pixel. */
	public static ArrayList<Blob> fromImage(final BufferedImage image) {
		final int w = image.getWidth();
		final int h = image.getHeight();
		final boolean[] seen = new boolean[w * h];
		final ArrayList<Blob> blobs = new ArrayList<Blob>();
		// x is the outer loop, so blobs come out in order of their first pixel by column, then by
		// row within the column.
		for (int x0 = 0; x0 < w; x0++) {
			for (int y0 = 0; y0 < h; y0++) {
				if (!seen[y0 * w + x0] && dark(image, x0, y0)) {
					final Blob blob = new Blob();
					// An explicit stack keeps a large blob from growing the call stack.
					final ArrayList<int[]> stack = new ArrayList<int[]>();
					stack.add(new int[] { x0, y0 });
					// A pixel is marked when pushed, not when popped, so it enters the stack at
					// most once.
					seen[y0 * w + x0] = true;
					while (!stack.isEmpty()) {
						final int[] p = stack.remove(stack.size() - 1);
						blob.points.add(new Point2f(p[0], p[1]));
						// dx = dy = 0 is the pixel itself, which is already marked and so is
						// skipped.
						for (int dx = -1; dx <= 1; dx++) {
							for (int dy = -1; dy <= 1; dy++) {
								final int x = p[0] + dx;
								final int y = p[1] + dy;
								if (x >= 0 && y >= 0 && x < w && y < h && !seen[y * w + x] && dark(image, x, y)) {
									seen[y * w + x] = true;
									stack.add(new int[] { x, y });
								}
							}
						}
					}
					blobs.add(blob);
				}
			}
		}
		return blobs;
	}

	private static boolean dark(final BufferedImage image, final int x, final int y) {
		final int rgb = image.getRGB(x, y);
		// The unsigned shift gives alpha as 0 to 255.
		final int alpha = rgb >>> 24;
		// Grey is the mean of the channels: (200, 100, 0) gives 100, which counts as dark if alpha
		// is above 127.
		final int grey = ((rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff)) / 3;
		return alpha > 127 && grey < 128;
	}
}
