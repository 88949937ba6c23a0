/*
 * Sums refractivity over the atom types in contributions, skipping null entries; a structure with
 * no typed atoms gives 0.
 */
package unnamed;

import javax.measure.unit.SI;

public final class MolarRefractivity extends AtomTypeDescriptor {
	public MolarRefractivity() {
		super("Molar Refractivity (AMR)", SI.CENTI(SI.METER).pow(3).divide(SI.MOLE));
	}
	
	@Override
	protected final Object calculateValue() {
		float refractivity = 0;
		
		for (AtomType at : contributions) if (at != null) refractivity += at.getRefractivity();
		
		return refractivity;
	}
}
