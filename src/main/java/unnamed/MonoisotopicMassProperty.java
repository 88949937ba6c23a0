package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.measure.unit.NonSI;

/**
 * Computed property class for the monoisotopic mass of a molecular structure.
 * 
 */
public final class MonoisotopicMassProperty extends UnitDescriptor
{
	public MonoisotopicMassProperty()
	{
		super("Monoisotopic Mass", NonSI.ATOMIC_MASS);
	}

	@Override
	protected final Object calculateValue()
	{
		double mass = 0;

		// most abundant hydrogen isotope
		final Isotope proton = StructureUtils.findDominantIsotope(Element.HYDROGEN.getSymbol());

		for (final Atom atom : (ArrayList<Atom>) this.structure.getAtoms())
		{
			if (atom.getMassNumber() != -1)
			{
				// find the specified isotope
				Isotope match = null;

				// A symbol missing from the element table has no isotopes, which marks the value
				// invalid below.
				final Element element = ElementTable.elements.get(atom.getSymbol());
				final ArrayList isotopes = element == null ? new ArrayList() : element.getIsotopes();

				for (final Iterator it = isotopes.iterator(); it.hasNext();)
				{
					final Isotope isotope = (Isotope) it.next();

					if (isotope.getMassNumber() == atom.getMassNumber())
					{
						match = isotope;
						break;
					}
				}

				if (match == null)
				{
					// An explicit mass number with no matching isotope makes the whole value
					// invalid and returns NaN.
					this.valid = false;
					return Float.NaN;
				}

				mass += match.getMass().getProperty().getValue();
			}
			else
			{
				final Isotope dominant = StructureUtils.findDominantIsotope(atom.getSymbol());

				if (dominant != null)
				{
					// Atoms with an unknown symbol add no mass and do not invalidate the result.
					mass += dominant.getMass().getProperty().getValue();
				}
			}

			if (atom.getCharge() != 0f)
			{
				// Subtracts electron mass per unit charge; a +1 ion loses 0.0005485799 u, a -1 ion
				// gains it.
				mass -= atom.getCharge() * 0.0005485799f;
			}

			// Each implicit hydrogen adds the mass of hydrogen's most abundant isotope.
			mass += proton.getMass().getProperty().getValue()
					* atom.getImplicitHydrogens();
		}

		return (float) mass;
	}
}
