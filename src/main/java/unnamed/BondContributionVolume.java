/*
 * Estimates van der Waals volume as the sum of atomic sphere volumes minus fixed corrections for
 * bonds and rings. Each explicit atom adds a sphere of its tabulated radius and implicit hydrogens
 * add their own spheres. Then 5.92 is taken off per bond, and a fixed amount per ring depending on
 * ring type.
 */
package unnamed;

import javax.measure.unit.NonSI;

public final class BondContributionVolume extends UnitDescriptor {
	public static final Citation reference;
	
	static {
		reference = new Citation(ReferenceType.JOURNAL_ARTICLE);
		reference.addAuthor(new PersonName("Yuan", "H", "Zhao"));
		reference.addAuthor(new PersonName("Michael", "H", "Abraham"));
		reference.addAuthor(new PersonName("Andreas", "M", "Zissimos"));
		
		reference.setTitle("Fast Calculation of van der Waals Volume as a Sum of Atomic and Bond Contributions and Its Application to Drug Compounds");
		reference.setContainerTitle("J. Org. Chem.");
		reference.setYear(2003);
		reference.setVolume(68);
		reference.setStartPage(7368);
		reference.setEndPage(7373);
	}
	
	public BondContributionVolume() {
		super("Volume as a Sum of Atomic and Bond Contributions", NonSI.ANGSTROM.pow(3));
		usesStructure = true;
	}
	
	/**
	 * @return the volume of a sphere of radius {@code r}
	 */
	private static double sphereVolume(double r) {
		return 4 * Math.PI * Math.pow(r,3) / 3;
	}
	
	@Override
	protected final Object calculateValue() {
		float volume = 0;
		int nH = 0;
		Element e;
		for (Atom a : structure.getAtoms()) {
			// Symbols missing from ElementTable, and elements with no radius, add nothing to the
			// volume.
			if ((e = ElementTable.elements.get(a.getSymbol())) != null) {
				if (e.getProperties().getVdwRadius().getProperty().getValue() != null)
					volume += sphereVolume(e.getProperties().getVdwRadius().getProperty().getValue());
			}
			nH += a.getHydrogenCount();
		}
		
		// A zero setting picks a fixed 1.2 radius; any other setting uses hydrogen's tabulated
		// radius.
		if (nH > 0) volume += nH * sphereVolume(Settings.VABC_H_VDW_RADIUS.value == 0 ? 1.2 : Element.HYDROGEN.getProperties().getVdwRadius().getProperty().getValue());
		
		// subtract a fixed amount per bond, counting one bond per implicit hydrogen
		volume -= 5.92F * (structure.getBonds().size() + nH);
		
		int nFused = 0, nSingle = 0;
		
		for (Ring r : structure.getRings())
			if (r.getType() != RingType.NONAROMATIC) nFused++;
			else nSingle++;
		
		// Rings of any type other than NONAROMATIC cost 14.7 each and the rest cost 3.8, so one of
		// each removes 18.5.
		return volume - (14.7F * nFused + 3.8F * nSingle);
	}
}
