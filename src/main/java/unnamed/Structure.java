package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.vecmath.Point3f;

/**
 * A molecular graph: atoms, bonds, its perceived rings and properties.
 */
public abstract class Structure implements Annotatable {
	protected final ArrayList atoms = new ArrayList();
	/**
	 * This is a BondList, so every change passes through its overrides: the cached rings are
	 * dropped, and removed bonds are detached.
	 */
	private final ArrayList<Bond> bonds = new BondList();
	private final HashMap properties = new HashMap();
	/**
	 * null means the rings have not been perceived since the last bond change.
	 */
	private ArrayList<Ring> rings;

	/** The live atom list. */
	public ArrayList<? extends Atom> getAtoms() {
		return atoms;
	}

	/** The mean of the atoms' positions; NaN for no atoms. */
	public final Point3f getCenter() {
		final Point3f centre = new Point3f();
		for (final Atom atom : getAtoms()) {
			centre.add(atom.getPosition());
		}
		centre.scale(1f / atoms.size());
		return centre;
	}

	/** Moves every atom so that the mean of their positions is the point. */
	public final void setCenter(final Point3f centre) {
		final Point3f shift = new Point3f(centre);
		// The current centre is computed once, before any atom moves.
		shift.sub(getCenter());
		for (final Atom atom : getAtoms()) {
			atom.getPosition().add(shift);
		}
	}

	/** Scales the positions so the mean bond length is the length; about the centre or the origin. */
	public final void normalizeBondLengths(final float length, final boolean aboutCenter) {
		normalize(length, aboutCenter, false);
	}

	protected final void normalize(final float length, final boolean aboutCenter, final boolean planar) {
		float sum = 0f;
		for (final Bond bond : bonds) {
			final Point3f a = bond.getStartAtom().getPosition();
			final Point3f b = bond.getEndAtom().getPosition();
			// When planar, the length is measured in x and y only, and z is ignored.
			sum += planar ? (float) Math.hypot(a.x - b.x, a.y - b.y) : a.distance(b);
		}
		// With no bonds, or only zero-length ones, the positions are left alone rather than
		// divided by zero.
		if (sum > 0f) {
			// Three bonds summing 4.5 with a target of 1.0 give a factor of 1 * 3 / 4.5, about
			// 0.667.
			scale(length * bonds.size() / sum, aboutCenter);
		}
	}

	/** Multiplies the positions by the factor, about the centre or the origin. */
	public final void scale(final float factor, final boolean aboutCenter) {
		// The centre is taken once, before any atom moves. Scaling about the origin scales the
		// coordinates themselves.
		final Point3f centre = aboutCenter ? getCenter() : new Point3f();
		for (final Atom atom : getAtoms()) {
			final Point3f p = atom.getPosition();
			p.sub(centre);
			p.scale(factor);
			p.add(centre);
		}
	}

	/** The live bond list; removing a bond from it also takes it off its atoms. */
	public final ArrayList<Bond> getBonds() {
		return bonds;
	}

	@Override
	public final HashMap getProperties() {
		return properties;
	}

	public final void addAtom(final Atom atom) {
		atoms.add(atom);
		atom.setStructure(this);
	}

	public final void addBond(final Bond bond) {
		// This goes through BondList.add, so the perceived rings are dropped.
		bonds.add(bond);
	}

	/** A new bond of this structure's kind between two atoms; the caller adds it. */
	public Bond createBond(final Atom start, final Atom end) {
		return new Bond(start, end);
	}

	/** The bond between two atoms, or null. */
	public final Bond findBond(final Atom a, final Atom b) {
		// Only a's bonds are searched, so the bond must be registered on that atom. If several
		// bonds match, the first one wins.
		for (final Bond bond : a.getBonds()) {
			if (bond.getOtherAtom(a) == b) {
				return bond;
			}
		}
		return null;
	}

	/** A new empty structure of the same kind. */
	public Structure newInstance(final boolean detachAtoms) {
		try {
			// The class needs a no-argument constructor that can be called here. Any reflective
			// failure becomes an IllegalStateException.
			return getClass().getDeclaredConstructor().newInstance();
		} catch (final ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A deep copy of the same kind that keeps the order of atoms and bonds. */
	public Structure copy() {
		final Structure copy = newInstance(false);
		// Maps each original atom to its copy, so the bonds can be rebuilt between the copies.
		final HashMap<Atom, Atom> map = new HashMap<Atom, Atom>();
		for (final Atom atom : getAtoms()) {
			final Atom atomCopy = atom.copy();
			map.put(atom, atomCopy);
			copy.addAtom(atomCopy);
		}
		for (final Bond bond : bonds) {
			// The bond is made by the copy's createBond, so a subclass gets its own kind of bond.
			final Bond bondCopy = copy.createBond(map.get(bond.getStartAtom()), map.get(bond.getEndAtom()));
			bondCopy.setOrder(bond.getOrder());
			// putAll copies entries, so the property values themselves are shared with the
			// original.
			bondCopy.getProperties().putAll(bond.getProperties());
			copy.addBond(bondCopy);
		}
		copy.getProperties().putAll(properties);
		return copy;
	}

	/** The smallest set of smallest rings, perceived when first asked for after a bond change. */
	public final ArrayList<Ring> getRings() {
		if (rings == null) {
			perceiveRings();
		}
		return rings;
	}

	/**
	 * Finds the smallest set of smallest rings: for each bond the shortest cycle through it, taken
	 * smallest first while independent of those already taken, up to the cycle rank.
	 */
	public final void perceiveRings() {
		final ArrayList<Ring> candidates = new ArrayList<Ring>();
		final HashSet<HashSet<Bond>> seen = new HashSet<HashSet<Bond>>();
		for (final Bond bond : bonds) {
			// The shortest cycle through a bond is the bond plus the shortest path between its
			// ends that avoids it. A bond on no cycle gives null.
			final ArrayList<Atom> path = shortestPath(bond.getStartAtom(), bond.getEndAtom(), bond);
			if (path != null) {
				final Ring candidate = new Ring(path, bondsOf(path));
				// Every bond of one ring yields the same cycle. Keying on the bond set keeps only
				// the first of them.
				if (seen.add(new HashSet<Bond>(candidate.getBonds()))) {
					candidates.add(candidate);
				}
			}
		}
		// List.sort is stable, so rings of equal size keep the order of their bonds.
		candidates.sort((p, q) -> p.getAtoms().size() - q.getAtoms().size());
		// This is the cycle rank. For naphthalene it is 11 bonds - 10 atoms + 1 part = 2.
		final int rank = bonds.size() - atoms.size() + getPartCount();
		final ArrayList<HashSet<Bond>> basis = new ArrayList<HashSet<Bond>>();
		final ArrayList<Bond> pivots = new ArrayList<Bond>();
		rings = new ArrayList<Ring>();
		for (final Ring candidate : candidates) {
			if (rings.size() >= rank) {
				break;
			}
			// Bond sets are vectors over GF(2). Each basis vector keeps its pivot bond, and no
			// other basis vector contains that bond.
			final HashSet<Bond> vector = new HashSet<Bond>(candidate.getBonds());
			// The candidate is reduced by every basis vector whose pivot it contains.
			for (int i = 0; i < basis.size(); i++) {
				if (vector.contains(pivots.get(i))) {
					symmetricDifference(vector, basis.get(i));
				}
			}
			// An empty vector means the candidate is a sum of rings already taken, so it is
			// skipped.
			if (!vector.isEmpty()) {
				final Bond pivot = vector.iterator().next();
				// The new pivot is removed from the older vectors, keeping each pivot in its own
				// vector only. The reduction above relies on this.
				for (int i = 0; i < basis.size(); i++) {
					if (basis.get(i).contains(pivot)) {
						symmetricDifference(basis.get(i), vector);
					}
				}
				basis.add(vector);
				pivots.add(pivot);
				rings.add(candidate);
			}
		}
	}

	private static void symmetricDifference(final HashSet<Bond> target, final Collection<Bond> other) {
		for (final Bond bond : other) {
			// Exclusive or: a bond already present is removed, and any other is added.
			if (!target.remove(bond)) {
				target.add(bond);
			}
		}
	}

	/** The bonds round a cycle of atoms, in order. */
	private ArrayList<Bond> bondsOf(final ArrayList<Atom> cycle) {
		final ArrayList<Bond> list = new ArrayList<Bond>();
		for (int i = 0; i < cycle.size(); i++) {
			// The index wraps from the last atom to the first. For a path from shortestPath, that
			// closing pair is the avoided bond.
			list.add(findBond(cycle.get(i), cycle.get((i + 1) % cycle.size())));
		}
		return list;
	}

	/** The atoms of a shortest path from one atom to another that avoids the given bond. */
	private ArrayList<Atom> shortestPath(final Atom from, final Atom to, final Bond avoid) {
		final HashMap<Atom, Atom> previous = new HashMap<Atom, Atom>();
		final Queue queue = new Queue();
		// The start maps to itself, which marks it as seen.
		previous.put(from, from);
		queue.offer(from);
		while (!queue.isEmpty()) {
			final Atom current = (Atom) queue.remove();
			if (current == to) {
				final ArrayList<Atom> path = new ArrayList<Atom>();
				for (Atom a = to; a != from; a = previous.get(a)) {
					path.add(0, a);
				}
				path.add(0, from);
				return path;
			}
			for (final Bond bond : current.getBonds()) {
				final Atom next = bond.getOtherAtom(current);
				// Bonds an atom carries that this structure does not hold are ignored.
				if (bond != avoid && bonds.contains(bond) && !previous.containsKey(next)) {
					previous.put(next, current);
					queue.offer(next);
				}
			}
		}
		return null;
	}

	/** The number of connected parts. */
	public final int getPartCount() {
		// Each breadth-first search from an unvisited atom marks one part, so a lone atom counts
		// as a part of its own.
		final HashSet<Atom> visited = new HashSet<Atom>();
		int count = 0;
		for (final Atom atom : getAtoms()) {
			if (visited.add(atom)) {
				count++;
				final Queue queue = new Queue();
				queue.offer(atom);
				while (!queue.isEmpty()) {
					final Atom current = (Atom) queue.remove();
					for (final Bond bond : current.getBonds()) {
						if (visited.add(bond.getOtherAtom(current))) {
							queue.offer(bond.getOtherAtom(current));
						}
					}
				}
			}
		}
		return count;
	}

	/** The bond list: a change drops the perceived rings, a removal takes the bond off its atoms. */
	private final class BondList extends ArrayList<Bond> {
		@Override
		public boolean add(final Bond bond) {
			rings = null;
			return super.add(bond);
		}

		@Override
		public void add(final int index, final Bond bond) {
			rings = null;
			super.add(index, bond);
		}

		@Override
		public boolean remove(final Object bond) {
			rings = null;
			// Only a bond that was in the list is detached.
			if (super.remove(bond)) {
				((Bond) bond).detach();
				return true;
			}
			return false;
		}

		@Override
		public Bond remove(final int index) {
			// A bad index throws here, before the rings are dropped or anything is detached.
			final Bond bond = super.remove(index);
			rings = null;
			bond.detach();
			return bond;
		}

		@Override
		public void clear() {
			rings = null;
			// Every bond is detached before the list is emptied.
			for (final Iterator<Bond> it = iterator(); it.hasNext();) {
				it.next().detach();
			}
			super.clear();
		}
	}
}
