package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.measure.unit.Unit;

/**
 * Base of Joback's estimates: the groups of a structure come from estimate(), are handed in with
 * setThermoData, and each estimate sums their increments.
 */
public abstract class ThermoCalculator extends UnitDescriptor {
	static final FragmentTable groups = new FragmentTable();

	protected ArrayList<GroupContribution> contributions;

	public ThermoCalculator(final String name, final Unit unit) {
		super(name, unit);
	}

	/**
	 * Joback's groups of the structure, one entry per occurrence, taken group by group in the
	 * table's order so that an atom joins one group only; null when an atom other than hydrogen
	 * belongs to no group.
	 */
	public static ArrayList estimate(final Structure structure) {
		final ArrayList<GroupContribution> found = new ArrayList<GroupContribution>();
		final HashSet<Atom> taken = new HashSet<Atom>();
		final Embedder embedder = new Embedder(structure);
		// Table order decides precedence: earlier groups claim their atoms first. A later match
		// that touches any claimed atom is dropped whole.
		for (final GroupContribution group : GroupContribution.getAll()) {
			for (final HashMap<Atom, Atom> match : embedder.findMatches(group.getPattern())) {
				final ArrayList<Atom> atoms = new ArrayList<Atom>();
				// Only the first getSize() pattern atoms are claimed and checked; any further
				// pattern atoms may also be matched by other groups.
				for (int i = 0; i < group.getSize(); i++) {
					atoms.add(match.get(group.getPattern().getAtoms().get(i)));
				}
				if (atoms.stream().noneMatch(taken::contains)) {
					taken.addAll(atoms);
					found.add(group);
				}
			}
		}
		for (final Atom atom : structure.getAtoms()) {
			// Hydrogens may stay unclaimed. Any other unclaimed atom makes the whole estimate
			// null.
			if (!taken.contains(atom) && !atom.getSymbol().equals("H")) {
				return null;
			}
		}
		// A structure with no atoms other than hydrogen gives an empty list, not null.
		return found;
	}

	@SuppressWarnings("unchecked")
	public void setThermoData(final ArrayList contributions) {
		// Stores the list itself; null (from estimate) makes the descriptor inapplicable.
		this.contributions = contributions;
	}

	/** Only when every atom of the structure was put in a group. */
	@Override
	protected boolean isApplicable() {
		return super.isApplicable() && contributions != null;
	}
}
