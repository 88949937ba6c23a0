package unnamed;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.function.Predicate;

/**
 * A seniority rule of von Baeyer names: of the candidates it keeps those that rank lowest on its
 * criterion, a list of numbers compared term by term.
 */
public abstract class NumberingRule {
	public final void apply(final ArrayList candidates) {
		// Identity keys: candidates equal under equals still get their own entry, and each key is
		// computed only once.
		final IdentityHashMap<Object, List<Integer>> keys = new IdentityHashMap<Object, List<Integer>>();
		List<Integer> best = null;
		for (final BridgeName candidate : (List<BridgeName>) candidates) {
			final List<Integer> key = key(candidate);
			keys.put(candidate, key);
			if (best == null || NumberingAssigner.compare(key, best) < 0) {
				best = key;
			}
		}
		final List<Integer> lowest = best;
		// Every candidate tied with the best stays, so several may survive; an empty list stays
		// empty.
		candidates.removeIf(candidate -> NumberingAssigner.compare(keys.get(candidate), lowest) != 0);
	}

	/** The candidate's rank under this rule; lower is senior. */
	protected abstract List<Integer> key(BridgeName candidate);

	/** The locants (1 for the first atom) of the candidate's atoms that are marked. */
	protected static List<Integer> locants(final BridgeName candidate, final Predicate<Atom> marked) {
		// Locants are 1-based places in the candidate's order: marked atoms at places 0 and 3 give
		// [1, 4].
		final List<Atom> order = candidate.order(new ArrayList<ArrayList<Atom>>());
		final ArrayList<Integer> locants = new ArrayList<Integer>();
		for (int i = 0; i < order.size(); i++) {
			if (marked.test(order.get(i))) {
				locants.add(i + 1);
			}
		}
		return locants;
	}
}
