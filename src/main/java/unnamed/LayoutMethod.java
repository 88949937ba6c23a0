package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * The base of a 2-D layout method: layout gives a molecule new coordinates, and the orientation
 * rules turn the result as the structure asks.
 */
public abstract class LayoutMethod {
	/** Lays the molecule out in place, one unit per bond; match may hold atoms to keep. */
	protected abstract boolean layout(Molecule molecule, ArrayList match);

	/** Runs the first orientation rule that matches on the points, one per atom. */
	protected final boolean applyCorrectionRules(final Molecule molecule, final Point2f[] positions) {
		// This method is final, so subclasses cannot override it and every layout reaches the
		// orientation rules the same way.
		return CorrectionRules.applyRules(molecule, positions);
	}
}
