/*
 * Turns and mirrors a 2D layout of a four-ring fused system into a fixed orientation. matches
 * needs exactly four rings and exactly one embedding of the template. apply takes the first
 * embedding and turns every point about the atom matched to template atom 12 by π/2 minus the
 * current angle of the atom matched to atom 11. It then mirrors about that atom's x when it lies
 * left of the atom matched to atom 17.
 */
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
		// If reading the SMILES throws, the trace is printed and template stays null.
		Molecule template0 = null;
		try (StringSource source = new StringSource("C1C2C(CC1)C1C(CC2)C2CCC(CC2CC1)O")) {

			SmilesReader reader = new SmilesReader();
			reader.setStrict(false);

			reader.read(source);
			template0 = new Molecule(true);
			reader.read(template0.getAtoms(), template0.getBonds());

			template0.prepare();

		} catch (Exception e) {
			e.printStackTrace();
		}
		template = template0;
	}

	/**
	 * @see GeometryRule#matches(Structure)
	 */
	@Override
	public final boolean matches(Structure structure)
	{

		if (structure == null) return false;

		Embedder embedder = new Embedder(structure);
		embedder.setRingPredicate(ringPredicate);
		embedder.setMatchOptions(matchOptions);

		// The ring count is checked first, so the embedding search runs only for structures with
		// four rings.
		if (structure.getRings().size() == 4 && embedder.countMatches(template) == 1) {
			return true;
		}

		return false;
	}

	/**
	 * @see GeometryRule#apply(Structure, Point2f[])
	 */
	@Override
	public final void apply(Structure structure, Point2f[] oriented)
	{

		if (structure == null) return;

		Embedder embedder = new Embedder(structure);
		embedder.setRingPredicate(ringPredicate);
		embedder.setMatchOptions(matchOptions);

		ArrayList<HashMap<Atom, Atom>> matches = embedder.findMatches(template);

		if (!matches.isEmpty()) {
			HashMap<Atom, Atom> match = matches.get(0);

			Atom refReference = match.get(template.getAtoms().get(11));
			Atom refPivot = match.get(template.getAtoms().get(12));
			Atom refSide = match.get(template.getAtoms().get(17));

			Point2f reference = oriented[structure.getAtoms().indexOf(refReference)];
			Point2f pivot = oriented[structure.getAtoms().indexOf(refPivot)];
			Point2f side = oriented[structure.getAtoms().indexOf(refSide)];

			// rotate entire molecule
			double rotation = 0.5 * Math.PI - Geometry.angleBetween(
				pivot.x,
				pivot.y,
				reference.x,
				reference.y,
				0.0f,
				false);

			// The identity comparison leaves the pivot object fixed while every other point keeps
			// its distance to it.
			for (Point2f point : oriented) {
				if (point != pivot) {
					float distance = point.distance(pivot);
					double angle = Geometry.angleBetween(
						pivot.x,
						pivot.y,
						point.x,
						point.y,
						rotation,
						false);

					point.x = pivot.x + distance * (float) Math.cos(angle);
					point.y = pivot.y - distance * (float) Math.sin(angle);
				}
			}

			// mirror entire molecule about the reference atom, if the reference atom lies left
			// of template atom 17
			float offset = reference.x - side.x;

			if (offset < 0) {
				for (Point2f mirror : oriented) {
					// x' = 2·rx − x maps the reference onto itself, so the mirror line stays put
					// during the loop; for rx = 3 a point at x = 1 moves to 5.
					mirror.x = 2.0f * reference.x - mirror.x;
				}
			}
		}
	}
}
