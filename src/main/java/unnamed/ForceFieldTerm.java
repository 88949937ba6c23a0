package unnamed;

import java.util.HashMap;

/**
 * One term of a force field over a molecule's coordinates: prepare() reads the coordinates into
 * a column of dimension entries per atom and clears the gradient column that
 * accumulateGradient adds to.
 */
public abstract class ForceFieldTerm {
	protected final int dimension;
	protected final Structure molecule;
	protected Matrix coordinates;
	protected Matrix gradients;
	/**
	 * Maps each atom to its index i; its coordinate d sits in row i * dimension + d.
	 */
	protected HashMap atomIndices = new HashMap();

	protected ForceFieldTerm(final int dimension, final Molecule molecule) {
		this.dimension = dimension;
		this.molecule = molecule;
	}

	public abstract String getName();

	@SuppressWarnings("unchecked")
	public void prepare() {
		// The columns are sized to the current atom count, so prepare must run again after atoms
		// are added or moved.
		final int n = molecule.getAtoms().size();
		coordinates = new Matrix(n * dimension, 1);
		gradients = new Matrix(n * dimension, 1);
		atomIndices.clear();
		for (int i = 0; i < n; i++) {
			final Atom atom = molecule.getAtoms().get(i);
			atomIndices.put(atom, i);
			// Only x, y and z exist, so dimension must be at most 3; with 2, z is dropped and atom
			// 3 fills rows 6 and 7.
			final float[] p = { atom.getPosition().x, atom.getPosition().y, atom.getPosition().z };
			for (int d = 0; d < dimension; d++) {
				coordinates.set(i * dimension + d, 0, p[d]);
			}
		}
	}

	/** Adds the energy to term[0], its derivative by distance to term[1] and the gradient as asked. */
	public abstract void accumulateGradient(double[] term, boolean energy, boolean distance, boolean gradient);
}
