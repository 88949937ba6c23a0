package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Labels the numberings of a ring system and ranks them: each unlabelled locant gets its place in
 * the path (1, 2, 3 ...), then the numberings that give the heteroatoms the lowest locants come
 * first, and ties go to the given rules in turn (a null rule is skipped).
 */
public class NumberingAssigner {
	private final ArrayList<Comparator<NumberingPath>> rules = new ArrayList<Comparator<NumberingPath>>();

	public NumberingAssigner(final Comparator<NumberingPath> first, final Comparator<NumberingPath> second,
			final Comparator<NumberingPath> third) {
		// Lowest heteroatom locants decide first; a tie goes to labels taken in element seniority,
		// then to the caller's rules in order.
		rules.add(lowest(atom -> !atom.getSymbol().equals("C")));
		rules.add((a, b) -> compare(seniorLabels(a), seniorLabels(b)));
		// Null rules are skipped, so any of the three may be left out.
		for (final Comparator<NumberingPath> rule : new Comparator[] { first, second, third }) {
			if (rule != null) {
				rules.add(rule);
			}
		}
	}

	public void assign(final ArrayList numberings) {
		for (final NumberingPath numbering : (List<NumberingPath>) numberings) {
			for (int i = 0; i < numbering.size(); i++) {
				final Locant locant = (Locant) numbering.get(i);
				// Labels already set are kept; an unlabelled locant gets its 1-based place, so the
				// third gets 3.
				if (locant.getLabel() == null) {
					locant.setLabel(new LocantLabel(i + 1));
				}
			}
		}
		// Every rule compares labels, so labelling must come first. List.sort is stable:
		// numberings tied on every rule keep their input order.
		numberings.sort((a, b) -> {
			for (final Comparator<NumberingPath> rule : rules) {
				final int order = rule.compare((NumberingPath) a, (NumberingPath) b);
				if (order != 0) {
					return order;
				}
			}
			return 0;
		});
	}

	/** The heteroatoms' labels taken element by element, the most senior element first. */
	private static ArrayList<LocantLabel> seniorLabels(final NumberingPath numbering) {
		final ArrayList<LocantLabel> labels = new ArrayList<LocantLabel>();
		for (final Element element : (List<Element>) numbering.getElements()) {
			if (element != Element.CARBON) {
				// Each element's labels are sorted, and the most senior element's labels come
				// first.
				labels.addAll(numbering.labelsOf(atom -> atom.getSymbol().equals(element.getSymbol())));
			}
		}
		return labels;
	}

	/** Orders numberings so that the one giving the chosen atoms the lowest locants comes first. */
	static Comparator<NumberingPath> lowest(final Predicate<Atom> which) {
		return (a, b) -> compare(a.labelsOf(which), b.labelsOf(which));
	}

	/** Compares two locant sets (labels or numbers) term by term; the first point of difference decides. */
	static <T extends Comparable<T>> int compare(final List<T> a, final List<T> b) {
		for (int i = 0; i < Math.min(a.size(), b.size()); i++) {
			final int order = a.get(i).compareTo(b.get(i));
			if (order != 0) {
				return order;
			}
		}
		// When one set is the start of the other, the shorter comes first: {1,3} before {1,3,5}.
		return Integer.compare(a.size(), b.size());
	}
}
