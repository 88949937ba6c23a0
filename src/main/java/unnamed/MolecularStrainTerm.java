package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.vecmath.Point3f;

/**
 * The molecular strain force field term.
 * Every term is a squared difference of squared atom distances.
 */
public final class MolecularStrainTerm
	extends ForceFieldTerm
{
	/** The ideal tetrahedral angle, 109 degrees. */
	private static final double tetrahedralAngle = Math.toRadians(109.0);
	
	/** The squared rest length between opposite atoms of a substituted six-membered ring. */
	private static final double sixRingFactor = Math.pow((2.0 * Math.cos(Math.asin(Math.sqrt(3.0) / 4.0)) + 1.5) * 1.2, 2.0);
	
	/** The bond length scale: 1.5 in 3D, 1.2 in 2D. */
	private final double radius;
	
	/** The square of the bond length scale, twice that, and four times that (zero in 3D). */
	private final double radiusSquared, twiceRadiusSquared, fourRadiusSquared;
	
	/** The list of angles to be measured. */
	private ArrayList angles;
	
	/** The atoms who have substituents on them. */
	private HashSet substitutedAtoms;
	
	/** Whether any atoms are <0.01 angstroms away from each other. */
	private boolean hasCloseContact;

	/** Whether the close contact angle terms are enabled. */
	private boolean enabled = true;
	
	/**
	 * Constructs a new Molecular Strain force field term.
	 * @param dimension The dimension of the molecule.
	 * @param molecule The molecule to be optimized.
	 */
	public MolecularStrainTerm(final int dimension, final Molecule molecule)
	{
		super(dimension, molecule);
		
		if (dimension == 3)
			radius = 1.5;
		else
			radius = 1.2;
		radiusSquared = radius * radius;
		twiceRadiusSquared = 2.0 * radiusSquared;
		// This is zero in 3D because it is only used by the 2D six-membered ring terms.
		fourRadiusSquared = (dimension == 3) ? 0.0 : 4.0 * radiusSquared;
	}

	/**
	 * Returns the name of the term.
	 * @return An empty string.
	 */
	@Override
	public final String getName()
	{
		return "";
	}

	@Override
	public final void prepare()
	{		
		// Skip this if there is no data.
		if (molecule == null)
			return;
			
		// Initialize the atoms.
		angles = new ArrayList();
		substitutedAtoms = new HashSet();
		
		// Iterate over each atom.
		for (Iterator i = molecule.getAtoms().iterator(); i.hasNext();)
		{
			Atom a;
			// This single-pass loop runs the body once per element, and a null element is skipped.
			for (a = (Atom) i.next(); a != null; a = null)
			{
				// Build up the list of all angles in the molecule.
				if (a.getBonds().size() > 1)
				{
					// The bonds are copied to a list so each unordered pair is visited once. For
					// example, n bonds give n(n-1)/2 angles, so 4 bonds give 6.
					ArrayList bonds = new ArrayList(a.getBonds());
					for (int j = 0; j < bonds.size(); j++)
					{
						Atom a1 = ((Bond) bonds.get(j)).getOtherAtom(a);
						for (int k = j + 1; k < bonds.size(); k++)
						{
							Atom b2 = ((Bond) bonds.get(k)).getOtherAtom(a);
							angles.add(new Triple(a1, a, b2));
						}
					}
				}
				
				// In 2D, note non-carbon atoms with four or more bonds, one of which lies in exactly one ring.
				if (dimension == 2 && a.getBonds().size() >= 4 && !a.getSymbol().equals(Element.CARBON.getSymbol()))
				{
					int count = 0;
					for (Iterator k = a.getBonds().iterator(); k.hasNext();)
					{
						Bond q;
						for (q = (Bond) k.next(); q != null; q = null)
						{
							if (q.getRings().size() == 1)
								count++;
						}
					}
					if (count > 0)
						substitutedAtoms.add(a);
				}
			}
		}

		// Preparing the molecular geometry alters its center! We must preserve this offset.
		Point3f offset = molecule.getCenter();
		// A NaN center is replaced by the origin so that setCenter at the end does not spread NaN
		// into every position.
		if (Float.isNaN(offset.x) || Float.isNaN(offset.y) || Float.isNaN(offset.z))
			offset = new Point3f();
			
		// Prepare the molecular geometry.
		GeometryPreparer prep = new GeometryPreparer(molecule, dimension);
		// Geometry must be prepared before the close-contact test, because the test reads the
		// prepared positions.
		prep.run();
		
		// Test for close contact in the molecule
		hasCloseContact = false;
		for (int i = 0; i < molecule.getAtoms().size(); i++)
		{
			Atom a1 = (Atom) molecule.getAtoms().get(i);
			for (int j = i + 1; j < molecule.getAtoms().size(); j++)
			{
				Atom a2 = (Atom) molecule.getAtoms().get(j);
				
				// Every unordered atom pair is tested, which is O(n^2). A single pair closer than
				// 0.01 sets the flag.
				if (a1.getPosition().distance(a2.getPosition()) < 0.01)
					hasCloseContact = true;
			}
		}
		
		// Prepare again, resolving the overlapping atoms.
		if (hasCloseContact)
		{
			prep.setResolveOverlaps(true);
			prep.run();
		}
		
		// Scale the bond lengths to 1.5 in 3D or 1.2 in 2D.
		if (dimension == 3)
			molecule.normalizeBondLengths(1.5f, false);
		else if (molecule instanceof Molecule)
			((Molecule) molecule).normalizePlanarBondLengths(1.2f, false);

		// Reset the offset.
		molecule.setCenter(offset);
		// This is called last so that it sees the final normalized positions with the restored
		// center.
		super.prepare();
	}

	/**
	 * Adds a bond term to the overall molecule matrix.
	 * @param term The accumulated energy and distance values.
	 * @param energy If <code>true</code>, this method will accumulate the bond's energy.
     * @param distance If <code>true</code>, this method will accumulate the bond's distance operators.
     * @param gradient If <code>true</code>, this method will accumulate the bond's gradient operators.
	 * @param start The starting index of the bond.
	 * @param end The ending index.
	 * @param forceConstant The force constant for the bond.
	 * @param restLengthSquared The rest length of the bond, squared.
	 */
	private void accumulateBondTerm(final double[] term, final boolean energy, final boolean distance, final boolean gradient, final int start, final int end,
								  	final double forceConstant, final double restLengthSquared)
	{
		// Determine the deltas and the distance.
		final int autoStart = start * dimension, autoEnd = end * dimension;
		final double dx = coordinates.get(autoEnd, 0) - coordinates.get(autoStart, 0), dy = coordinates.get(autoEnd+1, 0) - coordinates.get(autoStart+1, 0);
		final double dz = (dimension == 3) ? coordinates.get(autoEnd + 2, 0) - coordinates.get(autoStart + 2, 0) : 0.0, dist = Math.sqrt(dx * dx + dy * dy + ((dimension == 3) ? dz * dz : 0.0));
		
		// Build the distance and gradient data.
		final double[] data = (dimension == 3) ? new double[] {dist, dx, dy, dz} : new double[] {dist, dx, dy};
		// The term compares squared lengths, and the energy is k(d^2 - r^2)^2. For example, d =
		// 1.6 and r^2 = 2.25 give diff = 0.31.
		final double diff = data[0] * data[0] - restLengthSquared;
		
		// If energy is involved, calculate it.
		if (energy)
			term[0] += forceConstant * diff * diff;
		
		// Only get the responsible atoms if requested.
		if (distance || gradient)
		{
			// Calculate the shared term between the distance and gradient
			final double sharedTerm = forceConstant * 4.0 * data[0] * diff;
			if (distance)
				term[1] += sharedTerm;
			
			// Also handle the gradient elements.
			if (gradient)
			{
				// The derivative is projected onto the unit vector (dx/d, dy/d, dz/d), so the two
				// atoms must not coincide or this divides by zero.
				final double xTerm = sharedTerm / data[0] * data[1];
				final double yTerm = sharedTerm / data[0] * data[2];
				final double zTerm = (dimension == 3) ? sharedTerm / data[0] * data[3] : 0.0;
				
				// The start atom gets the negated contribution and the end atom the positive one,
				// so the pair's gradients sum to zero.
				gradients.set(autoStart, 0, gradients.get(autoStart, 0) - xTerm);
				gradients.set(autoStart + 1, 0, gradients.get(autoStart + 1, 0) - yTerm);
				if (dimension == 3)
					gradients.set(autoStart + 2, 0, gradients.get(autoStart + 2, 0) - zTerm);
				
				gradients.set(autoEnd, 0, gradients.get(autoEnd, 0) + xTerm);
				gradients.set(autoEnd + 1, 0, gradients.get(autoEnd + 1, 0) + yTerm);
				if (dimension == 3)
					gradients.set(autoEnd + 2, 0, gradients.get(autoEnd + 2, 0) + zTerm);
			}
		}
	}

	/**
	 * Accumulates this force field's term for the molecule.
	 * @param term The term.
	 * @param energy If <code>true</code>, this method will accumulate the energy.
	 * @param distance If <code>true</code>, this method will accumulate the distance.
	 * @param gradient If <code>true</code>, this method will accumulate the gradient.
	 */
	@Override
	public final void accumulateGradient(final double[] term, final boolean energy, final boolean distance, final boolean gradient)
	{
		// First get the strained terms for bond lengths.
		for (Iterator i = molecule.getBonds().iterator(); i.hasNext();)
		{
			Bond b;
			for (b = (Bond) i.next(); b != null; b = null)
			{
				boolean substituted = substitutedAtoms.contains(b.getStartAtom()) || substitutedAtoms.contains(b.getEndAtom());
				int bondDistance = 1;
				
				if (substituted)
					bondDistance *= 4;
				
				// A bond touching a substituted atom gets a rest squared length of 4r^2, which is
				// twice the bond length. In 2D that is 4 * 1.44 = 5.76.
				accumulateBondTerm(term, energy, distance, gradient, ((Integer) atomIndices.get(b.getStartAtom())).intValue(), ((Integer) atomIndices.get(b.getEndAtom())).intValue(), 3.0, radiusSquared * bondDistance);
			}
		}

		// Now run through the 3D terms.
		if (dimension == 3)
		{
			for (Iterator i = angles.iterator(); i.hasNext();)
			{
				Triple t;
				for (t = (Triple) i.next(); t != null; t = null)
				{
					// Determine the expected rest length.
					double angle = Math.PI / 2.0;
					// A center with more than four bonds keeps the default right angle.
					switch (((Atom) t.getSecond()).getBonds().size())
					{
						case 4: angle = tetrahedralAngle; break;
						case 3: angle = Math.PI * 2.0 / 3.0; break;
						case 2: angle = Math.PI; break;
					}
					
					// By the law of cosines, two bonds of length r at angle θ put their ends
					// 2r^2(1 - cos θ) apart, squared. In 3D at 120° that gives 2 * 2.25 * 1.5 =
					// 6.75.
					final double restLength = twiceRadiusSquared * (1.0 - Math.cos(angle));
					accumulateBondTerm(term, energy, distance, gradient, ((Integer) atomIndices.get(t.getFirst())).intValue(), ((Integer) atomIndices.get(t.getThird())).intValue(), 1.0, restLength);
				}
			}
		}
		// Otherwise go through the 2D terms.
		else
		{
			// Initialize the member lists.			
			HashMap usedAngles = new HashMap();
			// Each angle is marked false here, and set to true once a ring or close-contact term
			// has used it, so no angle is counted twice.
			for (Iterator i = angles.iterator(); i.hasNext();)
			{
				Triple t;
				for (t = (Triple) i.next(); t != null; t = null)
					usedAngles.put(t, Boolean.FALSE);
			}
			
			// If there is only one ring and it has more than 13 atoms, scale the ring angle terms.
			float largeRingFactor = 1.0f;
			if (molecule.getRings().size() == 1)
			{
				Ring ring = molecule.getRings().iterator().next();
				
				if (ring.getAtoms().size() > 13)
					largeRingFactor = 1.2259f;
			}
			
			// Now iterate over the rings.
			for (Iterator i = molecule.getRings().iterator(); i.hasNext();)
			{
				Ring r;
				for (r = (Ring) i.next(); r != null; r = null)
				{
					// Grab the ring atoms.
					ArrayList ringAtoms = r.getAtoms();
					int ringSize = ringAtoms.size();
					boolean sixMembered = (ringSize == 6);
					
					// Build the complex term for this ring. Rings of 12 or more atoms use an angle of pi/3.
					double angle = 2.0 * Math.PI / ringSize;
					if (ringSize >= 12)
						angle = Math.PI / 3.0;
					// The interior angle of a regular n-gon is π - 2π/n, so 1 - cos(interior) = 1
					// + cos(angle). For a hexagon, 2 * 1.44 * 1.5 = 4.32.
					final double complexTerm = twiceRadiusSquared * (1.0 + Math.cos(angle));

					// Run through the atoms of the ring.
					for (int j = 0; j < ringSize; j++)
					{
						Atom a1 = (Atom) ringAtoms.get(j);
						int i1 = ((Integer) atomIndices.get(a1)).intValue();
						
						// If we have close contact, add the angle terms around the next ring bond.
						if (hasCloseContact && enabled)
						{
							ArrayList badAngles = new ArrayList();
							
							// The index wraps to 0 after the last ring atom.
							int bondIndex = (j == ringSize - 1) ? 0 : j + 1;
							collectAngleTerms(badAngles, a1, (Atom) ringAtoms.get(bondIndex), usedAngles);
							collectAngleTerms(badAngles, (Atom) ringAtoms.get(bondIndex), a1, usedAngles);

							// Run through each bad angle and get the restLength
							for (Iterator k = badAngles.iterator(); k.hasNext();)
							{
								Integer[] tuple;
								for (tuple = (Integer[]) k.next(); tuple != null; tuple = null)
								{
									int tupleAngle = tuple[2].intValue();
									if (tupleAngle >= 12)
										tupleAngle = 6;
									
									final double expectedAngle = Math.PI * 2.0 / tupleAngle;
									double wrongAngle = (1.0 + Math.cos(expectedAngle));
									wrongAngle *= twiceRadiusSquared;
									
									accumulateBondTerm(term, energy, distance, gradient, tuple[0].intValue(), tuple[1].intValue(), 1.0, wrongAngle);									
								}
							}
						}
						
						// Grab the atom two places further along the ring.
						int i2 = (j + 2 >= ringSize) ? j + 2 - ringSize : j + 2;
						
						int angleIndex = (j == ringSize - 1) ? 0 : j + 1;
						
						// Find the angle centered on the next ring atom.
						Atom a2 = (Atom) ringAtoms.get(i2);
						findTriple:
						for (Iterator k = angles.iterator(); k.hasNext();)
						{
							Triple t;
							for (t = (Triple) k.next(); t != null; t = null)
							{
								// The triple matches in either end order, as long as the center is
								// the intermediate ring atom.
								if (t.getSecond() != ringAtoms.get(angleIndex) || (t.getFirst() != a1 || t.getThird() != a2) && (t.getFirst() != a2 || t.getThird() != a1))
									continue;
								
								// Only handle each angle once.
								if (!((Boolean) usedAngles.get(t)).booleanValue())
								{
									// We will change the initial complexTerm if either of the atoms in the intermediate angle are substituted.
									double specialTerm = complexTerm;
									if (substitutedAtoms.contains(t.getFirst()) || substitutedAtoms.contains(t.getThird()))
									{
										// Determine the expected angle.
										double halfAngle = (Math.PI - angle) / 2.0;
										double expectedAngle = 3.0 * halfAngle;
	
										// Use that to contract the rest length.
										final double contraction = 5.0 - 4.0 * Math.cos(expectedAngle - Math.asin(Math.sin(halfAngle) / 2.0));
										
										specialTerm = contraction * radius * radius;
									}
	
									// Quadruple the term if the center atom is substituted and lies in a ring of more than seven atoms.
									if (substitutedAtoms.contains(t.getSecond()))
									{
										findLargeRing:
										for (Iterator l = ((Atom) t.getSecond()).getRings().iterator(); l.hasNext();)
										{
											Ring ring;
											for (ring = (Ring) l.next(); ring != null; ring = null)
											{
												if (ring.getAtoms().size() > 7)
												{
													specialTerm *= 4.0;
													break findLargeRing;
												}
											}
										}
									}
										
									// Mark the angle used so we only do this once.
									usedAngles.put(t, Boolean.TRUE);
									// The large-ring scale factor is applied as the force constant
									// of the ring angle term.
									accumulateBondTerm(term, energy, distance, gradient, i1, ((Integer) atomIndices.get(a2)).intValue(), largeRingFactor, specialTerm);
								}
								// The search stops at the first matching triple, even when it was
								// already handled.
								break findTriple;
							}
						}
						
						// In six-membered rings, also restrain the opposite atoms.
						if (sixMembered)
						{
							// This is the atom opposite a1 in the six-ring. For example, j = 4
							// gives 1.
							int i3 = (j + 3 >= ringSize) ? j + 3 - ringSize : j + 3;
							
							boolean substituted = substitutedAtoms.contains(a1) || substitutedAtoms.contains(ringAtoms.get(i3));
							
							double furtherTerm = fourRadiusSquared;
							if (substituted)
								furtherTerm = sixRingFactor;
							
							accumulateBondTerm(term, energy, distance, gradient, i1, ((Integer) atomIndices.get(ringAtoms.get(i3))).intValue(), 1.0, furtherTerm);
						}
					}
					
					// Finally handle special atomic distances within this ring. We only have
					// to do this for macrocycles.
					if (ringSize >= 12)
					{
						for (Iterator j = r.getBonds().iterator(); j.hasNext();)
						{
							Bond peeledBond;
							for (peeledBond = (Bond) j.next(); peeledBond != null; peeledBond = null)
							{
								// Only bonds carrying this property key get the cross-ring
								// distance terms.
								if (!peeledBond.getProperties().containsKey("macrocycle_bond_peel"))
									continue;
								
								for (Iterator k = peeledBond.getStartAtom().getBonds().iterator(); k.hasNext();)
								{
									Bond b;
									for(b = (Bond) k.next(); b != null; b = null)
									{
										// If this is the bond we cut, don't count it.
										if (b == peeledBond)
											continue;
										
										Atom fromFirst = b.getOtherAtom(peeledBond.getStartAtom());
										for (Iterator l = peeledBond.getEndAtom().getBonds().iterator(); l.hasNext();)
										{
											Bond b2;
											for(b2 = (Bond) l.next(); b2 != null; b2 = null)
											{
												if (b2 == peeledBond)
													continue;
												
												Atom fromSecond = b2.getOtherAtom(peeledBond.getEndAtom());
												// Pairs where both neighbours are the same atom are
												// skipped, since a zero target between identical
												// indices gives no term.
												if (fromFirst != fromSecond)
													accumulateBondTerm(term, energy, distance, gradient, ((Integer) atomIndices.get(fromFirst)).intValue(), ((Integer) atomIndices.get(fromSecond)).intValue(), 1.0, 4.0 * radiusSquared);
											}
										}
									}
								}
								
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Collects the angle terms around the second atom. Each entry holds the index of the first atom,
	 * the index of a further neighbour of the second atom and the size of the ring round both rings (their sizes less twice the bonds they share).
	 * @param badAngles The list of bad angles.
	 * @param a1 The first atom.
	 * @param a2 The second atom.
	 * @param usedAngles The angles, each marked once a term has used it.
	 */
	private void collectAngleTerms(final ArrayList badAngles, final Atom a1, final Atom a2, final HashMap usedAngles)
	{
		// The second atom needs a neighbour besides the ring partner and one more, otherwise there
		// is no outer angle.
		if (a2.getBonds().size() <= 2)
			return;
		
		int index = ((Integer) atomIndices.get(a1)).intValue();
		Bond ringBond = a2.getBondTo(a1);
		for (Iterator i = a2.getBonds().iterator(); i.hasNext();)
		{
			Bond b;
			for (b = (Bond) i.next(); b != null; b = null)
			{
				// Don't calculate this angle if it's the ring bond.
				if (b == ringBond)
					continue;
				
				// The atom on the external angle.
				Atom a3 = b.getOtherAtom(a2);
				
				// Only use the bond if it lies in a ring that it does not share with the ring bond.
				boolean shared = true;
				if (b.getRings().isEmpty())
					shared = false;
				for (Iterator k = b.getRings().iterator(); k.hasNext();)
				{
					Ring q;
					for (q = (Ring) k.next(); q != null; q = null)
					{
						if (ringBond.getRings().contains(q))
						{
							shared = false;
							break;
						}
					}
				}
				
				if (shared)
				{
					// Go through each bond angle in the list and look for this one.
					findAngle:
					for (Iterator j = angles.iterator(); j.hasNext();)
					{
						Triple t;
						for (t = (Triple) j.next(); t != null; t = null)
						{
							// Don't calculate this angle if we have already.
							if (t.getSecond() != a2 || (t.getFirst() != a1 || t.getThird() != a3) && (t.getFirst() != a3 || t.getThird() != a1))
								continue;
							
							// An angle already used makes this bond yield nothing. Otherwise the
							// angle is claimed here so that later rings skip it.
							if (((Boolean) usedAngles.get(t)).booleanValue())
								shared = false;
							else
								usedAngles.put(t, Boolean.TRUE);
							break findAngle;
						}
					}
				}
				if (!shared)
					continue;
				
				// Find the smallest ring of the ring bond.
				Ring ring = null, secondRing = null;
				int sizeOfRing = Integer.MAX_VALUE, sizeOfSecondRing = Integer.MAX_VALUE;
				for (Iterator j = ringBond.getRings().iterator(); j.hasNext();)
				{
					Ring m;
					for (m = (Ring) j.next(); m != null; m = null)
					{
						// This keeps the smallest ring of the ring bond, and the first one seen on
						// ties.
						if (ring != null && m.getAtoms().size() >= sizeOfRing)
							continue;
					
						ring = m;
						sizeOfRing = m.getAtoms().size();
					}
				}
				
				// Pick the smallest ring of the outer bond.
				for (Iterator j = b.getRings().iterator(); j.hasNext();)
				{
					Ring m;
					for (m = (Ring) j.next(); m != null; m = null)
					{
						if (secondRing != null && m.getAtoms().size() >= sizeOfSecondRing)
							continue;
					
						secondRing = m;
						sizeOfSecondRing = m.getAtoms().size();
					}
				}
					
				// Get the count of overlapping bonds.
				int overlaps = 0;
				for (Iterator j = ring.getBonds().iterator(); j.hasNext();)
				{
					Bond overlap;
					for (overlap = (Bond) j.next(); overlap != null; overlap = null)
					{
						if (secondRing.getBonds().contains(overlap))
							overlaps++;
					}
				}
				
				// Add the term to try.
				badAngles.add(new Integer[] {Integer.valueOf(index), (Integer) atomIndices.get(b.getOtherAtom(a2)), Integer.valueOf(sizeOfRing + sizeOfSecondRing - overlaps * 2)});
			}
		}
	}
}
