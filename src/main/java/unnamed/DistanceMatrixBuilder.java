package unnamed;

/**
 * Builds the topological distance matrix of a structure: the number of bonds on a shortest path
 * between each two atoms, in atom order; 0 on the diagonal and between unconnected atoms.
 */
public class DistanceMatrixBuilder {
	public final Matrix build(final Structure structure) {
		final int n = structure.getAtoms().size();
		final Matrix matrix = new Matrix(n, n);
		for (int i = 0; i < n; i++) {
			// Breadth-first search from each atom; a depth of -1 marks atoms not yet reached.
			final int[] depth = new int[n];
			java.util.Arrays.fill(depth, -1);
			// Each atom is queued at most once, so n slots are enough.
			final int[] queue = new int[n];
			int head = 0;
			int tail = 0;
			depth[i] = 0;
			queue[tail++] = i;
			while (head < tail) {
				final int k = queue[head++];
				final Atom atom = structure.getAtoms().get(k);
				for (final Bond bond : atom.getBonds()) {
					// A neighbour outside the structure gives -1 and is skipped.
					final int j = structure.getAtoms().indexOf(bond.getOtherAtom(atom));
					if (j >= 0 && depth[j] < 0) {
						depth[j] = depth[k] + 1;
						queue[tail++] = j;
					}
				}
			}
			for (int j = 0; j < n; j++) {
				// Atoms never reached get 0, the same as the diagonal.
				matrix.set(i, j, Math.max(depth[j], 0));
			}
		}
		return matrix;
	}
}
