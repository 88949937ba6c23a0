package unnamed;

import java.util.List;
import java.util.stream.Stream;

/**
 * One of Wildman and Crippen's atom types, as listed in atomtypes.txt: its SMARTS fragments, each
 * typing its first atom, with the type's logP and molar refractivity contributions.
 */
public final class AtomType {
	/**
	 * The table is read once, when the class loads, and its row order is the order getAll tries.
	 * Each row holds logP, refractivity, then the fragments; a row that fails to parse fails class
	 * initialisation.
	 */
	private static final AtomType[] ALL = FileUtil.readTable("atomtypes.txt").stream().map(AtomType::new)
			.toArray(AtomType[]::new);

	private final float logP;
	private final float refractivity;
	private final List<Structure> fragments;

	private AtomType(final String[] fields) {
		logP = Float.parseFloat(fields[0]);
		// "-" marks a type with no refractivity, and the NaN then carries into any sum that uses
		// it.
		refractivity = fields[1].equals("-") ? Float.NaN : Float.parseFloat(fields[1]);
		fragments = Stream.of(fields).skip(2).map(s -> (Structure) AtomTypeDescriptor.lookup.parse(s)).toList();
	}

	/** The types in the order they are tried; an atom takes the first that matches it. */
	public static AtomType[] getAll() {
		// This is the shared array, so writing into it changes the order for every caller.
		return ALL;
	}

	public List<Structure> getFragments() {
		return fragments;
	}

	public float getLogP() {
		return logP;
	}

	public float getRefractivity() {
		return refractivity;
	}
}
