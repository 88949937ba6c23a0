package unnamed;

/** An angle bending term whose force constant is derived from the bond lengths and effective charges of the end atoms. */
public final class StretchBendTerm
	extends AngleEnergyBase
{
    /** The cosine of the angle, which may be reused a few times. */
    private double cosAngle;

    /** The second cos derivative term, which may also be reused. */
    private double cosTermDerivative;

    /** The inverse of four times the squared sine of the angle. */
    private double inverseSinSq;
    
    /** The type of angle center, as defined by a finite set of constant values. */
    private int angleType;
    
    /**
     * Constructs a new Stretch-Bend angle term.
     * @param b1 The first atom.
     * @param b2 The second atom.
     * @param b3 The third atom.
     */
    public StretchBendTerm(final Atom b1, final Atom b2, final Atom b3)
    {
        super(b1, b2, b3);
    }

    /**
     * Computes the force constant and the angle data for this angle term.
     * @param atom1 The first atom.
     * @param atom2 The second atom.
     * @param atom3 The third atom.
     * @param bond1 The bond between the first and second atoms.
     * @param bond2 The bond between the second and third atoms.
     */
    protected final void computeTerm(final BondAngleCenter atom1, final BondAngleCenter atom2, final BondAngleCenter atom3, final Bond bond1, final Bond bond2)
    {
        cosAngle = Math.cos(atom2.getAngle());

        // The rest lengths of the two bonds.
        double b1 = RestBondLength.bondLength(atom1, atom2, bond1);
        double b2 = RestBondLength.bondLength(atom2, atom3, bond2);
        
        // Get the bond distance from the center point to the exterior point.
        double distC = Math.sqrt(b1 * b1 + b2 * b2 - (2 * b1 * b2) * cosAngle);

        double distSquared = distC * distC;
        // The force constant scales with the product of the end-atom effective charges and falls
        // with the fifth power of the end-to-end distance, which must be nonzero.
        forceConstant = 664.12 * atom1.getEffectiveCharge() * atom3.getEffectiveCharge() / (distSquared * distSquared * distC) * (3 * b1 * b2 * (1 - cosAngle * cosAngle) - distSquared * cosAngle);
        
        // Calculate the 2nd cosine derivative term.
        cosTermDerivative = 0.0;
        inverseSinSq = 0.0;
        angleType = 0;
        
        // Coordination types other than 1, 2, 4 and 6 leave the angle type at 0.
        switch (atom2.getCoordinationType())
        {
            case 1: angleType = 2; break;
            case 2: angleType = 3; break;
            case 4:
            case 6: angleType = 4; break;
        }
        
        // If the angle type is 0, compute the 2nd cosine derivative term.
        if (angleType == 0)
        {
            // This is only computed for type 0, and it needs a nonzero sine, so the angle cannot
            // be 0 or π. For example, at 90° the value is 0.25 and the derivative term is 0.
            inverseSinSq = 1.0 / (4.0 * Math.pow(Math.sin(atom2.getAngle()), 2.0));
            cosTermDerivative = -4.0 * inverseSinSq * cosAngle;
        }
    }

    /**
     * Gets the cosine of the angle.
     * @return <code>cos(a)</code>, where a is the angle.
     */
    public final double getCosAngle()
    {
    	return cosAngle;
	}

    /**
     * Gets the second cosine derivative term.
     * @return The second cosine derivative term.
     */
	public final double getCosTermDerivative()
	{
		return cosTermDerivative;
	}

	/**
	 * Gets the inverse of four times the squared sine of the angle.
	 * @return <code>1 / (4 sin^2(a))</code>, or 0 when the angle type is not 0.
	 */
	public final double getInverseSinSq()
	{
		return inverseSinSq;
	}

	/**
	 * Gets the angle type: 0 for a general angle, otherwise 2, 3 or 4
	 * depending on the coordination type of the center.
	 * @return The angle type.
	 */
	public final int getAngleType()
	{
		return angleType;
	}
}
