/*
 * Grows a zigzag chain of new atoms and bonds from an atom. The constructor creates them all at
 * once and puts them into the lists it passes to the structure edit.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Adds a zigzag chain of a number of carbon atoms to an atom, pointing away from its bonds.
 */
public final class CountEdit extends StructureEdit {
	public CountEdit(final AppContext context, final EditorAtom atom, final int count) {
		super(context, new ArrayList<Atom>(), new ArrayList<Bond>(), true);
		final float length = AppConfig.defaults.bondLength.value;
		final double direction = StructureEdit.freeAngle(atom);
		EditorAtom previous = atom;
		for (int i = 0; i < count; i++) {
			// Even steps turn 30 degrees one way from the free direction and odd steps turn the
			// other way. With a direction of 0, the bonds point at -30, +30 and -30 degrees.
			final double angle = direction + (i % 2 == 0 ? -1 : 1) * Math.PI / 6;
			final EditorAtom next = new EditorAtom(previous.getPosition().x + (float) (length * Math.cos(angle)),
					previous.getPosition().y + (float) (length * Math.sin(angle)));
			final EditorBond bond = new EditorBond(previous, next);
			bond.detach();
			atoms.add(next);
			bonds.add(bond);
			previous = next;
		}
	}

	@Override
	public final String describe() {
		return "Added a chain of " + atoms.size();
	}
}
