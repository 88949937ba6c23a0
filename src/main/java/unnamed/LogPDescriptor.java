/*
 * Sums logP over the atom types in contributions, skipping untyped atoms, so a structure with no
 * typed atoms gives 0.
 */
package unnamed;

import javax.measure.unit.Unit;

public final class LogPDescriptor extends AtomTypeDescriptor {
	public LogPDescriptor() {
		super("Lipophilicity, logP, AlogP98", Unit.ONE);
	}
	
	@Override
	protected final Object calculateValue() {
		float logP = 0;
		
		for (AtomType at : contributions) if (at != null) logP += at.getLogP();
		
		return logP;
	}
}
