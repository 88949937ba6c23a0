package unnamed;

import java.util.List;
import java.util.stream.Stream;

/**
 * One of Hou et al.'s atom types for logS, as listed in solubility.txt: its contributions in the
 * paper's two fits, then its SMARTS patterns, each typing its first atom.
 */
public final class SolubilityFragment {
	/**
	 * Read once, when the class is first used. Each row of the table becomes one type, and the
	 * types keep the file's order, which all() relies on.
	 */
	private static final SolubilityFragment[] ALL = FileUtil.readTable("solubility.txt").stream()
			.map(SolubilityFragment::new).toArray(SolubilityFragment[]::new);

	private final float contribution;
	private final float defaultContribution;
	private final List<Molecule> patterns;

	private SolubilityFragment(final String[] fields) {
		// Field 0 is the mode 1 contribution and field 1 the mode 2 one. Every field from the
		// third on is a pattern.
		contribution = Float.parseFloat(fields[0]);
		defaultContribution = Float.parseFloat(fields[1]);
		// A row with only its two numbers gives a type with no patterns, which never matches.
		patterns = Stream.of(fields).skip(2).map(s -> (Molecule) AqueousSolubility.contributionTable.parse(s)).toList();
	}

	/** The types in the table's order; where several match an atom, the last holds. */
	public static SolubilityFragment[] all() {
		return ALL;
	}

	public List<Molecule> getPatterns() {
		return patterns;
	}

	/** The contribution in the paper's first fit (mode 1). */
	public float getContribution() {
		return contribution;
	}

	/** The contribution in the paper's second fit, the one the descriptor uses (mode 2). */
	public float getDefaultContribution() {
		return defaultContribution;
	}
}
