package unnamed;

import javax.measure.unit.Unit;

/**
 * The Wiener index: the sum of the bond distances between every two heavy atoms.
 */
public final class WienerIndexDescriptor extends UnitDescriptor {
	public WienerIndexDescriptor() {
		super("Wiener Index", Unit.ONE);
		integerValued = true;
	}

	@Override
	protected Object calculateValue() {
		final Matrix distances = new DistanceMatrixBuilder().build(structure);
		int sum = 0;
		for (int i = 0; i < distances.getRowCount(); i++) {
			// Starting j after i counts each pair once.
			for (int j = i + 1; j < distances.getColumnCount(); j++) {
				// Pairs that include a hydrogen are skipped. Matrix rows are taken to follow the
				// order of the atom list.
				if (!structure.getAtoms().get(i).getSymbol().equals("H") && !structure.getAtoms().get(j).getSymbol().equals("H")) {
					// The cast truncates each distance to an int.
					sum += (int) distances.get(i, j);
				}
			}
		}
		return sum;
	}
}
