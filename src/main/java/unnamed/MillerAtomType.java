/*
 * Holds a fixed table of polarizability components, each paired with SMARTS patterns that are
 * parsed once, when the class loads, through MillerPolarizability.lookup. getAll hands out the
 * shared array itself, not a copy, and each entry's fragments are the parsed patterns to match
 * atoms against.
 */
package unnamed;

import java.util.List;

/**
 * Miller and Savchik's atomic hybrid components (tau, in angstrom^3/2) by element and hybrid
 * state, the state told by the number of neighbours, hydrogens included.
 */
public final class MillerAtomType {
	/**
	 * In SMARTS, X counts an atom's total connections with implicit hydrogens included, so [#6;X4]
	 * is a four-connected carbon; lower-case symbols match aromatic atoms.
	 */
	private static final MillerAtomType[] ALL = {
		new MillerAtomType(0.314f, "[#1]"),
		new MillerAtomType(1.294f, "[#6;X4]"),
		new MillerAtomType(1.428f, "[#6;X3]"),
		new MillerAtomType(1.393f, "[#6;X2]"),
		new MillerAtomType(1.435f, "[N;!X1]"),
		new MillerAtomType(1.304f, "[N;X1]"),
		new MillerAtomType(1.262f, "[n;X2]"),
		new MillerAtomType(1.220f, "[n;X3]"),
		new MillerAtomType(1.290f, "[O;X2]"),
		new MillerAtomType(1.216f, "[O;X1]"),
		new MillerAtomType(1.099f, "[o]"),
		new MillerAtomType(3.496f, "[S;X2]"),
		new MillerAtomType(3.967f, "[S;!X2]"),
		new MillerAtomType(2.982f, "[s]"),
		new MillerAtomType(3.000f, "[#15]"),
		new MillerAtomType(1.046f, "[#9]"),
		new MillerAtomType(3.130f, "[#17]"),
		new MillerAtomType(5.577f, "[#35]"),
		new MillerAtomType(8.820f, "[#53]") };

	private final float polarizability;
	private final List<Structure> fragments;

	private MillerAtomType(final float polarizability, final String... smarts) {
		this.polarizability = polarizability;
		// Stream.toList gives an unmodifiable list with one parsed structure per pattern.
		this.fragments = List.of(smarts).stream().map(s -> (Structure) MillerPolarizability.lookup.parse(s)).toList();
	}

	public static MillerAtomType[] getAll() {
		return ALL;
	}

	public List<Structure> getFragments() {
		return fragments;
	}

	public float getPolarizability() {
		return polarizability;
	}
}
