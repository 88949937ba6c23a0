package unnamed;

import javax.vecmath.Point2f;

/**
 * Rule which corrects a 2D layout if its structure matches
 */
public abstract class 
GeometryRule
{
	/**
	 * Test if rule should be applied for the given {@link Structure}.
	 * 
	 * @param referenceStructure the {@link Structure} to examine for structural fragments
	 * @return true, if it is to be acted upon
	 */
	public abstract boolean matches(Structure referenceStructure);

	/**
	 * Adjusts the coordinates of the given structure.
	 * 
	 * @param referenceStructure the {@link Structure} whose atoms the coordinates belong to
	 * @param oriented the array of {@link Point2f} previously created, indexed like the atoms
	 */
	public abstract void apply(Structure referenceStructure, Point2f[] oriented);
}
