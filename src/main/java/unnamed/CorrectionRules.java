package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * Set of rules that will be fired if matching some pattern.
 * 
 */
public final class CorrectionRules
{

	/**
	 * Prioritized list of rules to apply.
	 */
	private final static ArrayList<GeometryRule> rules = new ArrayList<GeometryRule>();

	// initialize rules
	static {
		rules.add(new CarboxylGeometryRule());
		rules.add(new FusedRingGeometryRule());
	}

	/**
	 * Iterate over all rules and fire the first one that matches
	 * 
	 * @param referenceStructure the {@link Structure} to examine
	 * @param oriented the array of {@link Point2f} previously created
	 * @return true, if a rule fired
	 */
	public static boolean applyRules(Structure referenceStructure, Point2f[] oriented)
	{
		// Order gives priority: the carboxyl rule is tried first, and at most one rule is applied.
		for (GeometryRule rule : rules) {
			if (rule.matches(referenceStructure)) {
				rule.apply(referenceStructure, oriented);
				return true;
			}
		}
		return false;
	}

}
