package unnamed;

import java.util.List;

/**
 * The largest main ring, or with ring unset the largest main bridge, wins.
 */
public final class MainChainRule extends NumberingRule {
	private final boolean ring;

	public MainChainRule(final boolean ring) {
		this.ring = ring;
	}

	@Override
	protected List<Integer> key(final BridgeName candidate) {
		// Negated so that a larger size gives a smaller key: a 7-atom ring gives [-7], which comes
		// before [-6].
		return List.of(-(ring ? candidate.getRing().getAtoms().size() : candidate.getBridge().size()));
	}
}
