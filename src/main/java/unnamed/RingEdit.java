/*
 * Adds a template ring to a structure. Each constructor works out the centre and the angle of the
 * ring's first corner from an atom or from a bond. build then steps around that circle and takes,
 * for each corner, the given second atom, an existing atom at that point, or a new EditorAtom. It
 * then joins consecutive corners, skips pairs that are already bonded, and spreads the template's
 * double bonds over alternate edges. New atoms and bonds go into the lists handed to
 * StructureEdit.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Adds a ring of a template at an atom (the ring holds the atom) or at a bond (fused on the side
 * away from the bond's other neighbours); a ring corner that falls on an existing atom uses it.
 */
public final class RingEdit extends StructureEdit {
	private final RingTemplate template;

	public RingEdit(final AppContext context, final EditorAtom atom, final RingTemplate template) {
		super(context, new ArrayList<Atom>(), new ArrayList<Bond>(), true);
		this.template = template;
		final float length = AppConfig.defaults.bondLength.value;
		// This is the circumradius of a regular polygon with side length L, r = L / (2 sin(pi/n));
		// for a hexagon sin(pi/6) = 0.5, so r = L.
		final double radius = length / (2 * Math.sin(Math.PI / template.getSize()));
		final double angle = StructureEdit.freeAngle(atom);
		// The centre lies one radius from the atom along the free direction, so the atom itself
		// sits on the circle.
		final double cx = atom.getPosition().x + radius * Math.cos(angle);
		final double cy = atom.getPosition().y + radius * Math.sin(angle);
		// Adding pi points from the centre back at the atom, so corner 0 falls on the atom.
		build(atom, null, cx, cy, angle + Math.PI);
	}

	public RingEdit(final AppContext context, final EditorBond bond, final RingTemplate template) {
		super(context, new ArrayList<Atom>(), new ArrayList<Bond>(), true);
		this.template = template;
		final EditorAtom a = bond.getAtom1();
		final EditorAtom b = bond.getAtom2();
		final double length = a.getPosition().distance(b.getPosition());
		// The apothem, L / (2 tan(pi/n)), is the distance from the centre to the bond's midpoint;
		// for a hexagon it is about 0.866 L.
		final double apothem = length / (2 * Math.tan(Math.PI / template.getSize()));
		final double mx = (a.getPosition().x + b.getPosition().x) / 2;
		final double my = (a.getPosition().y + b.getPosition().y) / 2;
		// These give the bond's unit normal, (-dy, dx) / L.
		double nx = -(b.getPosition().y - a.getPosition().y) / length;
		double ny = (b.getPosition().x - a.getPosition().x) / length;
		// the ring goes to the side where fewer of the bond's neighbours lie
		double side = 0;
		for (final EditorAtom end : new EditorAtom[] { a, b }) {
			for (final Bond other : end.getBonds()) {
				final Atom far = other.getOtherAtom(end);
				// Each neighbour's offset is projected onto the normal. The bond's own far atom
				// lies on the bond line and adds zero.
				side += (far.getPosition().x - mx) * nx + (far.getPosition().y - my) * ny;
			}
		}
		// A positive sum means most of the neighbours lie on the normal's side, so the ring is
		// turned the other way.
		if (side > 0) {
			nx = -nx;
			ny = -ny;
		}
		final double cx = mx + nx * apothem;
		final double cy = my + ny * apothem;
		final double startAngle = Math.atan2(a.getPosition().y - cy, a.getPosition().x - cx);
		final double next = Math.atan2(b.getPosition().y - cy, b.getPosition().x - cx);
		// The sign picks the direction of travel that makes corner 1 land on b: a positive sine
		// means b lies at a larger angle than a.
		final double turn = Math.sin(next - startAngle) > 0 ? 1 : -1;
		build(a, b, cx, cy, startAngle, turn);
	}

	private void build(final EditorAtom first, final EditorAtom second, final double cx, final double cy, final double startAngle) {
		build(first, second, cx, cy, startAngle, 1);
	}

	private void build(final EditorAtom first, final EditorAtom second, final double cx, final double cy, final double startAngle, final double turn) {
		final int n = template.getSize();
		// The radius is measured from the first atom, so the corners stay on the circle through
		// it.
		final double radius = Math.hypot(first.getPosition().x - cx, first.getPosition().y - cy);
		final EditorAtom[] ring = new EditorAtom[n];
		ring[0] = first;
		for (int i = 1; i < n; i++) {
			final double angle = startAngle + turn * 2 * Math.PI * i / n;
			final float x = (float) (cx + radius * Math.cos(angle));
			final float y = (float) (cy + radius * Math.sin(angle));
			// In the bond case corner 1 is always the bond's second atom, whatever lies nearby.
			ring[i] = i == 1 && second != null ? second : atomAt(x, y);
			if (ring[i] == null) {
				ring[i] = new EditorAtom(x, y);
				atoms.add(ring[i]);
			}
		}
		int doubles = template.getDoubleBonds();
		for (int i = 0; i < n; i++) {
			final EditorAtom a = ring[i];
			final EditorAtom b = ring[(i + 1) % n];
			// Pairs already bonded in the structure get no second bond, which keeps the fused bond
			// as it is.
			if (a.getStructure() != null && b.getStructure() != null && a.getStructure().findBond(a, b) != null) {
				continue;
			}
			final EditorBond bond = new EditorBond(a, b);
			// Around an atom the doubles go on edges 0, 2, 4, and so on; on a bond they go on
			// edges 1, 3, 5, because edge 0 is the existing bond.
			if (doubles > 0 && i % 2 == (second == null ? 0 : 1)) {
				bond.setOrder(BondOrder.DOUBLE);
				doubles--;
			}
			bond.detach();
			bonds.add(bond);
		}
	}

	@Override
	public final String describe() {
		return "Added a ring";
	}
}
