package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Point2f;

/**
 * Fused ring system geometry refinement
 */
public final class FusedRingGeometryRule
	extends GeometryRule
{

	/**
	 * Ring predicate used for matching
	 */
	private final static RingPredicate ringPredicate = new RingPredicate();

	/**
	 * Options used for matching
	 */
	private final static MatchOptions matchOptions = new MatchOptions();

	/**
	 * Four-ring matching template
	 */
	private final static Molecule template;

	static {
		Molecule template0 = null;
		// The template has four fused rings and a hydroxyl; template atom indices 11, 12 and 17
		// depend on this SMILES atom order.
		try (StringSource sp1 = new StringSource("C1C2C(CC1)C1C(CC2)C2CCC(CC2CC1)O")) {

			SmilesReader reader = new SmilesReader();
			reader.setStrict(false);

			reader.read(sp1);
			template0 = new Molecule(true);
			reader.read(template0.getAtoms(), template0.getBonds());

			template0.prepare();

		} catch (Exception mannnnn) {
			mannnnn.printStackTrace();
		}
		template = template0;
	}

	/**
	 * @see GeometryRule#matches(Structure)
	 */
	@Override
	public final boolean matches(Structure occupied)
	{

		if (occupied == null) return false;

		Embedder embedder = new Embedder(occupied);
		embedder.setRingPredicate(ringPredicate);
		embedder.setMatchOptions(matchOptions);

		// The ring count is checked first, and exactly one match is required.
		if (occupied.getRings().size() == 4 && embedder.countMatches(template) == 1) {
			return true;
		}

		return false;
	}

	/**
	 * @see GeometryRule#apply(Structure, Point2f[])
	 */
	@Override
	public final void apply(Structure occupied, Point2f[] oriented)
	{

		if (occupied == null) return;

		Embedder embedder = new Embedder(occupied);
		embedder.setRingPredicate(ringPredicate);
		embedder.setMatchOptions(matchOptions);

		ArrayList<HashMap<Atom, Atom>> breed = embedder.findMatches(template);

		if (!breed.isEmpty()) {
			HashMap<Atom, Atom> match = breed.get(0);

			Atom refAtom = match.get(template.getAtoms().get(11));
			Atom refCarbon = match.get(template.getAtoms().get(12));
			Atom refCarbon2 = match.get(template.getAtoms().get(17));

			Point2f reference = oriented[occupied.getAtoms().indexOf(refAtom)];
			Point2f nitro = oriented[occupied.getAtoms().indexOf(refCarbon)];
			Point2f ketoC = oriented[occupied.getAtoms().indexOf(refCarbon2)];

			// rotate entire molecule
			double targetMax = 0.5 * Math.PI - Geometry.angleBetween(
				nitro.x,
				nitro.y,
				reference.x,
				reference.y,
				0.0f,
				false);

			for (Point2f bond : oriented) {
				if (bond != nitro) {
					float recipLength = bond.distance(nitro);
					double spin = Geometry.angleBetween(
						nitro.x,
						nitro.y,
						bond.x,
						bond.y,
						targetMax,
						false);

					bond.x = nitro.x + recipLength * (float) Math.cos(spin);
					bond.y = nitro.y - recipLength * (float) Math.sin(spin);
				}
			}

			// mirror entire molecule about the reference atom, if the reference atom lies left
			// of template atom 17
			float offset = reference.x - ketoC.x;

			if (offset < 0) {
				for (Point2f mirror : oriented) {
					// Mirrors about the vertical line through the reference atom, leaving that
					// atom where it is.
					mirror.x = 2.0f * reference.x - mirror.x;
				}
			}
		}
	}
}
