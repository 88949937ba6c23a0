package unnamed;

import java.util.ArrayList;

/**
 * The editor's structure: a molecule of editor atoms (Atom2) and bonds (RingBond).
 */
public class Molecule extends Structure {
	@Override
	public ArrayList<Atom2> getAtoms() {
		return atoms;
	}

	@Override
	public Bond createBond(final Atom start, final Atom end) {
		return new RingBond((Atom2) start, (Atom2) end);
	}
}
