package unnamed;

import java.util.ArrayList;

/**
 * Utility methods for molecular two-dimensional structures.
 * 
 */
public final class StructureUtils
{

	/**
	 * Returns 1 if bonds are scaled, else the ratio of the default bond length
	 * to the default font scale.
	 */
	public static float scaleFactor(final boolean scaleBonds)
	{
		if (scaleBonds)
		{
			return 1f;
		}

		// Used when bonds are not scaled, so drawing can be converted between bond-length and font
		// units.
		return AppConfig.defaults.bondLength.value / AppConfig.defaults.fontScale.value;
	}

	/**
	 * Gets the absolute value of the lowest charge state of the element, or -1
	 * for an unknown symbol.
	 */
	public static int minimumAbsoluteCharge(final String symbol)
	{
		if (!ElementTable.elements.containsKey(symbol))
		{
			return -1;
		}

		// Starting at MAX_VALUE means an element with no charge states returns Integer.MAX_VALUE,
		// not 0.
		int charge = Integer.MAX_VALUE;

		final Element element = ElementTable.elements.get(symbol);

		for (final ChargeState chargeState : element.getChargeStates())
		{
			charge = Math.min(charge, chargeState.getValue().getValue().intValue());
		}

		// The minimum is taken before abs, so charges -3 and +2 give 3, not 2.
		return Math.abs(charge);
	}

	/**
	 * Finds the most abundant isotope given an element symbol, or null for an
	 * unknown symbol.
	 */
	public static Isotope findDominantIsotope(final String symbol)
	{
		if (!ElementTable.elements.containsKey(symbol))
		{
			return null;
		}

		final Element element = ElementTable.elements.get(symbol);
		// Starting at 0 skips isotopes with zero abundance; if none has a positive abundance the
		// result is null.
		double maximumAbundance = 0d;
		Isotope dominantIsotope = null;

		for (final Isotope isotope : element.getIsotopes())
		{
			if (isotope.getAbundance().getProperty() != null)
			{
				if (isotope.getAbundance().getProperty().getValue() > maximumAbundance)
				{
					dominantIsotope = isotope;
					maximumAbundance = isotope.getAbundance().getProperty().getValue();
				}
			}
		}

		return dominantIsotope;
	}

	/**
	 * Collect the distinct set of structures from a list of atoms of type
	 * {@code Atom}.
	 */
	public static ArrayList distinctStructures(final ArrayList atoms)
	{
		final ArrayList structures = new ArrayList();

		for (final Atom atom : (ArrayList<Atom>) atoms)
		{
			// List contains is linear, so this is quadratic in atom count but keeps first-seen
			// order.
			if (!structures.contains(atom.getStructure()))
			{
				structures.add(atom.getStructure());
			}
		}

		return structures;
	}

	/**
	 * Splits the given molecules into those left and right of the viewport
	 * origin, each represented by its first atom, and returns a split placement.
	 */
	public static SplitPlacement createAtomSplit(final AppContext appContext, final Canvas canvas,
			final ArrayList molecules)
	{
		// The viewport is cleared before its origin is read below, so the split uses the cleared
		// origin.
		canvas.getViewport().clear();

		final ArrayList leftAtoms = new ArrayList();
		final ArrayList rightAtoms = new ArrayList();

		for (final Molecule structure : (ArrayList<Molecule>) molecules)
		{
			if (structure.getBoundingBox(true).x < canvas.getViewport().originX)
			{
				// Each molecule is represented by its first atom, so an empty molecule would throw
				// here.
				leftAtoms.add(structure.getAtoms().get(0));
			}
			else
			{
				rightAtoms.add(structure.getAtoms().get(0));
			}
		}

		return new SplitPlacement(appContext, canvas, canvas.getWidth(), canvas
				.getHeight(), leftAtoms, rightAtoms, true);
	}
}
