/*
 * Finds embeddings by backtracking: findMatches lays the pattern's atoms out in breadth-first
 * order, one connected part after another, then extend maps them one at a time and bondsMatch
 * checks each bond back to atoms already mapped. The ring predicate and match options are read
 * during the search, so they must be set before it; left null, they add no ring test and keep bond
 * orders compared. countMatches and sum both reduce the full list of maps.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Finds every embedding of a pattern in a target structure: each pattern atom to a distinct
 * target atom, each pattern bond onto a target bond. Query atoms and bonds of a Fragment are tested
 * by their matchers; atoms of a plain structure by element, its bonds by order (aromatic matching
 * aromatic) unless the match options leave orders out.
 */
public class Embedder implements FragmentMatcher {
	private final Structure target;
	private RingPredicate ringPredicate;
	private MatchOptions matchOptions;

	public Embedder(final Structure target) {
		this.target = target;
	}

	public final void setRingPredicate(final RingPredicate ringPredicate) {
		this.ringPredicate = ringPredicate;
	}

	public final void setMatchOptions(final MatchOptions matchOptions) {
		this.matchOptions = matchOptions;
	}

	/** Every embedding, as a map from pattern atom to target atom. */
	public final ArrayList<HashMap<Atom, Atom>> findMatches(final Structure pattern) {
		final ArrayList<Atom> order = new ArrayList<Atom>();
		for (final Atom start : pattern.getAtoms()) {
			if (!order.contains(start)) {
				order.add(start);
				// The list grows while it is walked, giving breadth-first order, so every later
				// atom of a connected part has a bond to one placed before it.
				for (int i = order.size() - 1; i < order.size(); i++) {
					for (final Bond bond : order.get(i).getBonds()) {
						if (!order.contains(bond.getOtherAtom(order.get(i)))) {
							order.add(bond.getOtherAtom(order.get(i)));
						}
					}
				}
			}
		}
		final ArrayList<HashMap<Atom, Atom>> matches = new ArrayList<HashMap<Atom, Atom>>();
		extend(order, new HashMap<Atom, Atom>(), new HashSet<Atom>(), matches);
		return matches;
	}

	public final int countMatches(final Structure pattern) {
		return findMatches(pattern).size();
	}

	@Override
	public final int sum(final Structure pattern) {
		final HashSet<Atom> first = new HashSet<Atom>();
		// Counts distinct target atoms that the pattern's first atom lands on: pattern C–C in a
		// three-carbon chain gives four maps (1-2, 2-1, 2-3, 3-2) but three first atoms.
		for (final HashMap<Atom, Atom> match : findMatches(pattern)) {
			first.add(match.get(pattern.getAtoms().get(0)));
		}
		return first.size();
	}

	private void extend(final ArrayList<Atom> order, final HashMap<Atom, Atom> map, final HashSet<Atom> used,
			final ArrayList<HashMap<Atom, Atom>> matches) {
		if (map.size() == order.size()) {
			// Copied because map keeps changing as the search backtracks; an empty pattern yields
			// one empty map.
			matches.add(new HashMap<Atom, Atom>(map));
			return;
		}
		final Atom p = order.get(map.size());
		Iterable<? extends Atom> candidates = target.getAtoms();
		// One mapped neighbour is enough: p must bond to that neighbour's image, so only the
		// image's own neighbours can take p.
		for (final Bond bond : p.getBonds()) {
			final Atom mapped = map.get(bond.getOtherAtom(p));
			if (mapped != null) {
				final ArrayList<Atom> neighbours = new ArrayList<Atom>();
				for (final Bond b : mapped.getBonds()) {
					neighbours.add(b.getOtherAtom(mapped));
				}
				candidates = neighbours;
				break;
			}
		}
		for (final Atom t : candidates) {
			if (!used.contains(t) && target.getAtoms().contains(t) && atomMatches(p, t) && bondsMatch(p, t, map)) {
				map.put(p, t);
				used.add(t);
				extend(order, map, used, matches);
				// Undone after the recursive call so the next candidate starts from the same
				// partial map.
				map.remove(p);
				used.remove(t);
			}
		}
	}

	private static boolean atomMatches(final Atom p, final Atom t) {
		return p instanceof Fragment.QueryAtom ? ((Fragment.QueryAtom) p).getMatcher().matches(t)
				: p.getSymbol().equals(t.getSymbol());
	}

	private boolean bondsMatch(final Atom p, final Atom t, final HashMap<Atom, Atom> map) {
		for (final Bond bond : p.getBonds()) {
			final Atom other = map.get(bond.getOtherAtom(p));
			if (other != null) {
				final Bond tb = target.findBond(t, other);
				if (tb == null || ringPredicate != null && !ringPredicate.accepts(bond, tb)) {
					return false;
				}
				if (bond instanceof Fragment.QueryBond ? !((Fragment.QueryBond) bond).getMatcher().matches(tb)
						: (matchOptions == null || matchOptions.bondOrders) && !sameOrder(bond, tb)) {
					return false;
				}
			}
		}
		return true;
	}

	private static boolean sameOrder(final Bond a, final Bond b) {
		// Aromatic and delocalized bonds count as one kind and match each other whatever their
		// order values; other bonds need equal values.
		final boolean aromatic = a.isAromatic() || a.isDelocalized();
		return aromatic == (b.isAromatic() || b.isDelocalized())
				&& (aromatic || a.getOrder().getValue() == b.getOrder().getValue());
	}
}
