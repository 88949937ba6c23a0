package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/**
 * Two-dimensional layout after Fraczek's 2016 simulation-based method, using a force-distance
 * minimization on a reduced model of the molecule.
 */
public final class FraczekLayout
	extends LayoutMethod
{

	public static final Citation reference = new Citation(ReferenceType.JOURNAL_ARTICLE);
	static {
		reference.addAuthor(new PersonName("Tomasz", "Frączek"));
		reference.setTitle(
			"Simulation-Based Algorithm for Two-Dimensional Chemical Structure Diagram Generation of Complex Molecules and Ligand−Protein Interactions");
		reference.setContainerTitle("J. Chem. Inf. Model.");
		reference.setYear(2016);
		reference.setVolume(56);
		reference.setStartPage(2320);
		reference.setEndPage(2335);
	}

	/**
	 * Attempt layout
	 * 
	 * @param mol the molecule object
	 * @param match not used by this layout
	 * @return success
	 */
	@Override
	protected final boolean layout(Molecule mol, ArrayList match)
	{
		ModelStructure molCopy = mol.getModel();

		HashMap<Atom, Point3f> placedAtoms = null;

		// "freeze" the model copies of these atoms and remember their coordinates
		for (int i = 0; i < mol.getAtoms().size(); i++) {
			EditorAtom a = mol.getAtoms().get(i);
			if (a.isPlaced()) {
				Atom refAtom = molCopy.getAtoms().get(i);
				if (placedAtoms == null) placedAtoms = new HashMap<>();
				placedAtoms.put(refAtom, new Point3f(refAtom.getPosition()));
				refAtom.getProperties().put("forcefield_atom_freeze", "true");
			}
		}

		/*
		 * Construct a distance model of the molecule, on which the minimization will be
		 * performed
		 */

		// the model structure, which gets transformed extensively
		Structure struc = molCopy;

		// create a list of atoms which can be omitted in the force-distance model
		ArrayList<Atom> omitThese = new ArrayList<Atom>();

		// search for omittable atoms
		for (Atom a : struc.getAtoms()) {
			// Isolated atoms get no omission pass; only their coordination count below can still
			// be recorded.
			if (a.getDegree() > 0) {
				ArrayList<Atom> hydrogens = new ArrayList<Atom>(a.getBonds().size());

				// Any bond above single order stops the scan, so such an atom never has its
				// hydrogens dropped, even ones already collected.
				boolean noHeavyMultiBond = true;

				for (Bond b : a.getBonds()) {
					Atom other = b.getOtherAtom(a);
					// Only hydrogens with exactly one bond count, so a bridging hydrogen always
					// stays in the model.
					if (other.getBonds().size() == 1 && Element.HYDROGEN.getSymbol().equals(other.getSymbol())) hydrogens.add(other);
					if (b.getOrder().getValue() != BondOrder.SINGLE.getValue()) {
						noHeavyMultiBond = false;
						break;
					}
				}

				if (noHeavyMultiBond) {
					// All neighbors but one are terminal hydrogens, so they add no geometry; e.g.
					// a methyl with three H and one C loses all three.
					if (hydrogens.size() == a.getBonds().size() - 1) {
						omitThese.addAll(hydrogens);
					}
					// a tetravalent carbon loses a single hydrogen
					else if (Element.CARBON.getSymbol().equals(a.getSymbol()) && (a.getBonds().size() == 4) && !hydrogens.isEmpty()) {
						omitThese.add(hydrogens.get(0));
					}
				}

			}
			// Atoms with more than four bonds are tagged with their bond count, e.g. "6" for an
			// octahedral center.
			if (a.getBonds().size() > 4) {
				// we keep track in this property which atoms are part of a coordination
				// number center (length equals coordination number)
				a.getProperties().put("coordination_center", Integer.toString(a.getBonds().size()));
			}
		}

		// omit non-geometry contributing atoms (i.e. hydrogens)
		for (Atom a : omitThese) {
			// Omitted atoms are terminal, so their single bond is the only one to remove with
			// them.
			Bond b = a.getBonds().iterator().next();
			struc.getAtoms().remove(a);
			struc.getBonds().remove(b);
		}

		// add a dummy atom to counteract (slightly) any linearity
		for (int i = struc.getAtoms().size() - 1; i >= 0; i--) {
			// This cast requires every model atom to be a DummyAtom; any other atom type throws
			// ClassCastException.
			DummyAtom a = (DummyAtom) struc.getAtoms().get(i);
			if (a.getBonds().size() == 2 && a.getSize() < 4.0f) {

				// get bisector between neighbors
				double bisector = AngleUtil.bisectorAngles(AngleUtil.neighborAngles(a))[0];

				// The extra atom sits 10 units from the atom along the bisector; y is subtracted,
				// so angles run with y pointing down.
				struc.getBonds().add(new BondRecord(a,
					new DummyAtom("q",
						new Point3f(a.getPosition().x + 10f * (float) Math.cos(bisector),
							a.getPosition().y - 10f * (float) Math.sin(bisector),
							0))));
			}
		}

		// cache original valence of atoms
		for (Atom a : struc.getAtoms()) {
			// Recorded before any virtual bond is added, so later code reads the real bond count;
			// ChainAtomNode treats "1" as terminal.
			a.getProperties().put("model_valence", Integer.toString(a.getBonds().size()));
		}

		// resolve requested geometries
		for (int i = struc.getBonds().size() - 1; i >= 0; i--) {

			BondRecord b = (BondRecord) struc.getBonds().get(i);

			if (b.getProperties().containsKey("cip_resolver_configuration")) {

				BondStereoGeometry stereogeom = new BondStereoGeometry(b);

				Atom neighbor1 = null;
				Atom neighbor1Alt = null;
				Atom neighbor2 = null;
				Atom neighbor2Alt = null;

				// first atom's neighbors
				for (Bond other : b.getStartAtom().getBonds()) {
					if (other != b) {
						Atom neighbor = other.getOtherAtom(b.getStartAtom());
						if (neighbor1 == null) neighbor1 = neighbor;
						else neighbor1Alt = neighbor;
					}
				}

				// second atom's neighbors
				for (Bond other : b.getEndAtom().getBonds()) {
					if (other != b) {
						Atom neighbor = other.getOtherAtom(b.getEndAtom());
						if (neighbor2 == null) neighbor2 = neighbor;
						else neighbor2Alt = neighbor;
					}
				}

				// add a virtual bond between neighbors which are cis
				if (stereogeom.getRelation(new Atom[] { neighbor1, neighbor2 }) == Relation.CIS) {

					BondRecord cis = new BondRecord(neighbor1, neighbor2);

					// mark as cis-geometry
					cis.getProperties().put("fraczek_virtual_bond", "c");

					struc.getBonds().add(cis);
				}

				// Each alternative neighbor pair is tested separately, so up to four cis bonds can
				// be added per stereo bond.
				if (neighbor1Alt != null) {
					if (stereogeom.getRelation(new Atom[] { neighbor1Alt, neighbor2 }) == Relation.CIS) {

						BondRecord cis = new BondRecord(neighbor1Alt, neighbor2);

						// mark as cis-geometry
						cis.getProperties().put("fraczek_virtual_bond", "c");

						struc.getBonds().add(cis);
					}
				}

				if (neighbor2Alt != null) {
					if (stereogeom.getRelation(new Atom[] { neighbor1, neighbor2Alt }) == Relation.CIS) {

						BondRecord cis = new BondRecord(neighbor1, neighbor2Alt);

						// mark as cis-geometry
						cis.getProperties().put("fraczek_virtual_bond", "c");

						struc.getBonds().add(cis);
					}
				}

				if (neighbor1Alt != null && neighbor2Alt != null) {
					if (stereogeom.getRelation(new Atom[] { neighbor1Alt, neighbor2Alt }) == Relation.CIS) {

						BondRecord cis = new BondRecord(neighbor1Alt, neighbor2Alt);

						// mark as cis-geometry
						cis.getProperties().put("fraczek_virtual_bond", "c");

						struc.getBonds().add(cis);
					}
				}
			}
		}

		// add virtual bonds between the neighbors of each vertex with 2 or 3 neighbors to
		// constrain the bond angles
		for (int i = 0; i < struc.getAtoms().size(); i++) {
			Atom a = struc.getAtoms().get(i);
			ArrayList<Atom> neighbors = new ArrayList<Atom>(a.getBonds().size());
			for (Bond b : a.getBonds()) {
				// Bonds added earlier as virtual, including cis ones, are excluded so angle
				// constraints use only real neighbors.
				if (!b.getProperties().containsKey("fraczek_virtual_bond")) {
					neighbors.add(b.getOtherAtom(a));
				}
			}

			// Two neighbors give one 1–3 bond; three give all three pairwise bonds, fixing a
			// trigonal shape.
			if (neighbors.size() == 2 || neighbors.size() == 3) {
				final String degree = Integer.toString(neighbors.size());
				BondRecord virt = new BondRecord(neighbors.get(0), neighbors.get(1));
				virt.getProperties().put("fraczek_virtual_bond", degree);
				virt.getProperties().put("angle_vertex", Integer.toString(i));
				struc.getBonds().add(virt);

				if (neighbors.size() == 3) {
					virt = new BondRecord(neighbors.get(0), neighbors.get(2));
					virt.getProperties().put("fraczek_virtual_bond", degree);
					virt.getProperties().put("angle_vertex", Integer.toString(i));
					struc.getBonds().add(virt);

					virt = new BondRecord(neighbors.get(1), neighbors.get(2));
					virt.getProperties().put("fraczek_virtual_bond", degree);
					virt.getProperties().put("angle_vertex", Integer.toString(i));
					struc.getBonds().add(virt);
				}
			}
		}

		// run distance minimization on the model
		LayoutForceField minimizer = new LayoutForceField(molCopy, false);
		minimizer.initialize();

		// The model copy is already five times the molecule's size (Molecule.getStructure), so it
		// is scaled by 1 here; final coordinates are divided by 5 later.
		molCopy.scale(1, false);

		// disable debug output
		final boolean debug = false;
		minimizer.setVerbose(debug);

		// Anchoring happens only when some atoms were recorded before minimization begins.
		if (placedAtoms != null) {

			// offset to match up with already placed atoms
			molCopy.setCenter(Geometry.centroidOf(placedAtoms.keySet()));

			// now clamp the actual coordinates
			for (Map.Entry<Atom, Point3f> entry : placedAtoms.entrySet()) {
				entry.getKey().getPosition().set(entry.getValue());
			}
		}

		// Fraczek et al. minimize

		final boolean doUpdate = true;

		minimizer.setDielectric(80);
		minimizer.initialize();

		final int cycles = 5000;

		minimizer.setLevel(1);

		// set when a force component became NaN
		boolean diverged = false;

		for (int i = 0; i < cycles; i++) {

			// Integer i is compared against doubles; with cycles at 5000 every threshold is a
			// whole number (500, 1000, ...), so each branch fires once.
			if (i == cycles * 0.1) {
				minimizer.setLevel(2);
			}
			else if (i == cycles * 0.2) {
				minimizer.setLevel(3);
			}
			else if (i == cycles * 0.3) {
				minimizer.setLevel(4);
			}
			else if (i == cycles * 0.4) {
				// Level increases first, then the dielectric drops from 80 to 20, 5 and 0.9,
				// strengthening interactions in stages.
				minimizer.setDielectric(20);
			}
			else if (i == cycles * 0.5) {
				minimizer.setDielectric(5);
			}
			else if (i == cycles * 0.6) {
				minimizer.setDielectric(0.9f);
			}
			else if (i == cycles * 0.8) {
				minimizer.setLevel(5);
			}

			// step
			minimizer.minimize(false, false, doUpdate);

			// graph forces of all atoms
			Matrix forceVectors = minimizer.getGradient();

			double stepSize = 0;

			// Entries come in x, y, z triples per atom; a length not divisible by 3 would index
			// past the end.
			for (int j = 0; j < forceVectors.size(); j += 3) {

				// reverse and damp the forces, z the most (we want a 2D plane, after all)
				forceVectors.set(j, 0, forceVectors.get(j, 0) * -0.85);
				forceVectors.set(j + 1, 0, forceVectors.get(j + 1, 0) * -0.85);
				forceVectors.set(j + 2, 0, forceVectors.get(j + 2, 0) * -0.65);

				stepSize += Math.sqrt(forceVectors.get(j, 0) *
						forceVectors.get(j, 0) +
						forceVectors.get(j + 1, 0) *
								forceVectors.get(j + 1, 0) +
						forceVectors.get(j + 2, 0) *
								forceVectors.get(j + 2, 0));
			}

			// cap step size
			if (stepSize > 10) {
				double correction = ((double) 10) / stepSize;

				for (int j = 0; j < forceVectors.size(); j++) {
					forceVectors.set(j, 0, forceVectors.get(j, 0) * correction);
				}
			}

			// check for errors
			for (int j = 0; j < forceVectors.size(); j++) {
				if (Double.isNaN(forceVectors.get(j, 0))) {
					diverged = true;
					break;
				}
			}

			// stop minimizing once the forces are broken
			if (diverged) {
				break;
			}

			// step
			minimizer.getMinimizer().applyCoordinates(forceVectors);

			// Chain straightening happens once, at step 4000, together with level 5.
			if (i == cycles * 0.8) {

				minimizer.update();

				// construct chains (or any deterministic linear arrangement)

				ArrayList<ChainAtomNode> chainSeeds = new ArrayList<>();

				// find chain neighbors to straighten
				for (Atom a : struc.getAtoms()) {
					ChainAtomNode node = new ChainAtomNode(a);
					if (node.hasTerminalNeighbor()) {
						chainSeeds.add(node);
					}
				}

				// establish links
				for (ChainAtomNode node : chainSeeds) {
					node.linkNeighbors(chainSeeds);
				}

				// split the linked nodes into open and closed chains
				ArrayList<ArrayList<ChainAtomNode>> openChains = new ArrayList<ArrayList<ChainAtomNode>>();
				ArrayList<ArrayList<ChainAtomNode>> closedChains = new ArrayList<ArrayList<ChainAtomNode>>();

				// Every pass removes at least the start node, so the loop ends.
				while (!chainSeeds.isEmpty()) {

					ChainAtomNode firstAtom = null;
					for (ChainAtomNode node : chainSeeds) {
						if (node.isUnlinked()) {
							firstAtom = node;
							break;
						}
					}
					boolean isClosedChain = false;
					// With no node having a free end, every remaining node lies on a cycle, so any
					// node can start it.
					if (firstAtom == null) {
						// we found a cycle
						firstAtom = chainSeeds.get(0);
					}

					// now follow the links
					ArrayList<ChainAtomNode> chain = new ArrayList<>();
					ChainAtomNode previousAtom = null;
					ChainAtomNode nextAtom = firstAtom;
					while (nextAtom != null) {

						chain.add(nextAtom);

						chainSeeds.remove(nextAtom);

						// determine new end point
						ChainAtomNode following = null;
						if (nextAtom.getLinkA() != null && nextAtom.getLinkA() != previousAtom) following = nextAtom.getLinkA();
						else if (nextAtom.getLinkB() != null && nextAtom.getLinkB() != previousAtom) following = nextAtom.getLinkB();

						// Returning to the start marks a closed chain and stops the walk without
						// adding the first node again.
						if (following != null && following == chain.get(0)) {
							isClosedChain = true;
							following = null;
						}

						previousAtom = nextAtom;
						nextAtom = following;
					}

					if (isClosedChain) {
						closedChains.add(chain);
					}
					else {
						openChains.add(chain);
					}
				}

				for (ArrayList<ChainAtomNode> openChain : openChains) {

					// start the chain at a heteroatom end, if the other end is carbon
					if (openChain.size() == 2 || openChain.size() > 3) {
						if (openChain.get(0).getAtom().getSymbol().equals(Element.CARBON.getSymbol()) &&
								!openChain.get(openChain.size() - 1)
										.getAtom()
										.getSymbol()
										.equals(Element.CARBON.getSymbol())) {
							Collections.reverse(openChain);
						}
					}
					// reflect openChain
					reflectChain(openChain);
				}

				for (ArrayList<ChainAtomNode> closedChain : closedChains) {

					// start the cycle at the first heteroatom
					int firstHeteroAtom = -1;
					for (int k = 0; k < closedChain.size(); k++) {
						if (!closedChain.get(k).getAtom().getSymbol().equals(Element.CARBON.getSymbol())) {
							firstHeteroAtom = k;
							break;
						}
					}
					// Rotates the cycle left so the first heteroatom is at index 0; all-carbon
					// cycles keep their order.
					if (firstHeteroAtom != -1) {
						for (int k = 0; k < firstHeteroAtom; k++) {
							closedChain.add(closedChain.remove(0));
						}
					}

					// reflect closed chain
					reflectChain(closedChain);
				}

				minimizer.setVerbose(false);
			}
		}

		// These passes run only when no NaN appeared.
		if (!diverged) {

			minimizer.minimize(false, false, true);

			Matrix gradient = minimizer.getGradient();

			// print the matrix
			DecimalFormat format = new DecimalFormat();
			format.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
			format.setMinimumIntegerDigits(1);
			format.setMaximumFractionDigits(8);
			format.setMinimumFractionDigits(8);
			format.setGroupingUsed(false);

			gradient.print(format, 6);

			minimizer.update();

			for (Atom a : struc.getAtoms()) {
				System.out.println(" " + a + " " + a.getPosition());
			}

			minimizer.setFinalPass(true);
			minimizer.minimize(false, false, true);
		}

		// The model is fine now, let's position all the atoms and correct them further

		// get rid of the flag which tagged pre-positioned atoms
		for (Atom a : mol.getAtoms())
			a.setPlaced(false);

		// parse model
		for (Atom placedAtom : molCopy.getAtoms()) {

			// scale the model coordinates back
			placedAtom.getPosition().scale(1f / 5.0f);

			// if atom did not originally belong to molecule, skip
			if (!placedAtom.getProperties().containsKey("COPY_ID_MOL")) continue;

			// The "COPY_ID_MOL" value is used as an index into the molecule's atom list; it must
			// parse as an int in range.
			Atom original = mol.getAtoms()
					.get(
							Integer.parseInt(
								(String) placedAtom.getProperties().get("COPY_ID_MOL")));

			original.getPosition().set(placedAtom.getPosition());

			// tag has being placed already
			original.setPlaced(true);

		}

		// place each atom missing from the model beside its neighbor, between the neighbor's
		// other bonds and rings
		for (Atom a : mol.getAtoms()) {

			// Atoms copied from the model are already placed; the rest were dropped from the
			// model.
			if (a.isPlaced()) {
				continue;
			}

			// The first bond is taken as the attachment, so this assumes the unplaced atom is
			// terminal.
			Bond b = a.getBonds().iterator().next();
			Atom neighbor = b.getOtherAtom(a);

			// One slot per other bond and per ring, so both loops fill the array exactly.
			double[] neighborAngles = new double[neighbor.getBonds().size() - 1 + neighbor.getRings().size()];

			int offset = 0;
			for (Bond other : neighbor.getBonds()) {
				if (other != b) {
					Atom neighbor2 = other.getOtherAtom(neighbor);
					neighborAngles[offset++] = Geometry.angleBetween(
						neighbor.getPosition().x,
						neighbor.getPosition().y,
						neighbor2.getPosition().x,
						neighbor2.getPosition().y,
						0.0,
						false);
				}
			}

			for (Ring r : neighbor.getRings()) {

				Point3f centroid = r.getPoint3();

				neighborAngles[offset++] = Geometry.angleBetween(
					neighbor.getPosition().x,
					neighbor.getPosition().y,
					centroid.x,
					centroid.y,
					0.0,
					false);
			}

			// sort so that smallest is first
			Arrays.sort(neighborAngles);

			// The atom goes one unit out along the first bisector of the sorted angles.
			double[] bisector = AngleUtil.bisectorAngles(neighborAngles);

			a.getPosition().set(
				neighbor.getPosition().x + (float) Math.cos(bisector[0]),
				neighbor.getPosition().y - (float) Math.sin(bisector[0]),
				0);

		}

		Point2f[] positions = new Point2f[mol.getAtoms().size()];

		for (int i = 0; i < positions.length; i++) {
			positions[i] = mol.getAtoms().get(i).planarPosition();
		}

		applyCorrectionRules(mol, positions);

		// Only x and y are written back; z keeps its earlier value.
		for (int i = 0; i < positions.length; i++) {
			Atom atom = mol.getAtoms().get(i);
			atom.getPosition().x = positions[i].x;
			atom.getPosition().y = positions[i].y;
		}

		return true;
	}

	/**
	 * Straightens the provided chain by reflecting the terminal atoms of some of its nodes
	 * 
	 * @param chain the linked chain to straighten
	 */
	private static void reflectChain(ArrayList<ChainAtomNode> chain)
	{
		switch (chain.size()) {
			case 3:

				// reflect at the middle node only
				chain.get(1).reflectThroughMidpoint();
				break;
			case 1:
			case 2:

				chain.get(0).reflectThroughMidpoint();
				break;
			default:

				// reflect at every third node
				for (int j = 0; j < chain.size(); j += 3) {
					chain.get(j).reflectThroughMidpoint();
				}
		}
	}

}
