package unnamed;

/**
 * Every choice of k indices out of 0..n-1, in increasing order, each as a sorted array.
 */
public final class CombinationIterator {
	private final int n;
	private int[] next;

	public CombinationIterator(final int n, final int k) {
		this.n = n;
		if (k <= n) {
			next = new int[k];
			for (int i = 0; i < k; i++) {
				next[i] = i;
			}
		}
	}

	public boolean hasNext() {
		return next != null;
	}

	public int[] next() {
		final int[] current = next.clone();
		int i = next.length - 1;
		while (i >= 0 && next[i] == n - next.length + i) {
			i--;
		}
		if (i < 0) {
			next = null;
		} else {
			next[i]++;
			for (int j = i + 1; j < next.length; j++) {
				next[j] = next[j - 1] + 1;
			}
		}
		return current;
	}
}
