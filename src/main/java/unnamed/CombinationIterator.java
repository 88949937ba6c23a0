package unnamed;

/**
 * Every choice of k indices out of 0..n-1, in increasing order, each as a sorted array
 * (hasNext/next); or, built from n alone, every ordering of 0..n-1 (advance/getIndices).
 */
public final class CombinationIterator {
	private final int n;
	private int[] next;
	private int[] order;

	/** The orderings of 0..n-1 in lexicographic order; n = 0 gives one empty ordering. */
	public CombinationIterator(final int n) {
		this.n = n;
	}

	public CombinationIterator(final int n, final int k) {
		this.n = n;
		// A k greater than n gives no choices: next stays null.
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
		// Finds the rightmost index not yet at its highest value, n-k+i.
		while (i >= 0 && next[i] == n - next.length + i) {
			i--;
		}
		if (i < 0) {
			next = null;
		} else {
			next[i]++;
			for (int j = i + 1; j < next.length; j++) {
				// Resets the tail to the smallest increasing run; n=4, k=2 turns {0,3} into {1,2}.
				next[j] = next[j - 1] + 1;
			}
		}
		return current;
	}

	/** Steps to the next ordering; false once all have been given. */
	public boolean advance() {
		// The first call gives the identity ordering.
		if (order == null) {
			order = new int[n];
			for (int i = 0; i < n; i++) {
				order[i] = i;
			}
			return true;
		}
		int i = n - 2;
		// Rightmost i with order[i] < order[i+1]; if there is none, the descending last ordering
		// was already given.
		while (i >= 0 && order[i] > order[i + 1]) {
			i--;
		}
		if (i < 0) {
			return false;
		}
		int j = n - 1;
		// The smallest larger value to its right; swapping and then reversing the tail gives the
		// next ordering.
		while (order[j] < order[i]) {
			j--;
		}
		swap(i, j);
		for (int a = i + 1, b = n - 1; a < b; a++, b--) {
			swap(a, b);
		}
		return true;
	}

	public int[] getIndices() {
		return order;
	}

	private void swap(final int i, final int j) {
		final int swap = order[i];
		order[i] = order[j];
		order[j] = swap;
	}
}
