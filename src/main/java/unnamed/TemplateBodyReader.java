package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the body of a template entry: a molfile whose title line the entry holds
 * (the entry's title), so a body starts at the molfile's second line. In template mode the
 * coordinates are in bond lengths with y up, and become drawing coordinates on reading.
 */
public final class TemplateBodyReader extends MoleculeReader {
	private boolean template;

	public void setTemplateMode(final boolean template) {
		this.template = template;
	}

	/** Reads an entry (title line and body), in place of the one read before. */
	@Override
	public void read(final StringSource source) throws IOException {
		// Each read replaces the molecules of the previous read. The metadata entries below are
		// appended to those already held.
		molecules.clear();
		final SdfReader reader = new SdfReader();
		reader.read(source);
		// In template mode a point is scaled by the bond length and y is flipped. For example,
		// length 30 maps (1.5, 2) to (45, -60).
		final float length = AppConfig.defaults.bondLength.value;
		for (final Molecule molecule : reader.getMolecules()) {
			for (final EditorAtom atom : molecule.getAtoms()) {
				if (template) {
					atom.getPosition().set(atom.getPosition().x * length, -atom.getPosition().y * length, 0f);
				}
			}
			molecules.add(molecule);
		}
		getMetadata().getEntries().addAll(reader.getMetadata().getEntries());
	}

	/** Adds the atoms and bonds of the last structure read to the lists. */
	@SuppressWarnings("unchecked")
	public void copyInto(final List atoms, final List bonds) {
		// At least one structure must have been read; with none, the index is -1 and get throws.
		final Molecule last = molecules.get(molecules.size() - 1);
		atoms.addAll(last.getAtoms());
		bonds.addAll(last.getBonds());
	}

	/** Writes the body of an entry for the atoms and bonds; the name goes on its comment line. */
	public void write(final BufferedWriter out, final String name, final ArrayList atoms, final ArrayList bonds,
			final RenderMode mode, final WriteOptions options, final Object unused)
			throws IOException, ParseException, InvalidFormatException, UnsupportedFormatException {
		writeBody(out, name, atoms, bonds, options.bondLength);
	}

	/** Writes the body of an entry for the whole document, as the view of the given size and scale shows it. */
	public void write(final BufferedWriter out, final String name, final int width, final int height, final double scale,
			final WriteOptions options, final Object unused) throws IOException, ParseException, WriteException, EncodeException {
		final Document document = AppState.instance.getDocument();
		try {
			writeBody(out, name, document.getAtoms(), document.getBonds(), options.bondLength);
		} catch (final InvalidFormatException e) {
			throw new WriteException(e.getMessage());
		} catch (final UnsupportedFormatException e) {
			throw new EncodeException(e.getMessage());
		}
	}

	private void writeBody(final BufferedWriter out, final String name, final List atoms, final List bonds, final float length)
			throws IOException, InvalidFormatException, UnsupportedFormatException {
		// This is the inverse of the scaling on reading. With length 30, x 45 is written as 1.5
		// and y is negated.
		final float scale = template ? 1f / length : 1f;
		// These are the program line and the comment line. The title line is held by the entry
		// itself.
		out.write("  template\n" + name + "\n");
		// The counts line uses fixed 3-character fields, so counts above 999 no longer fit their
		// columns.
		out.write(String.format("%3d%3d  0  0  0  0  0  0  0  0999 V2000\n", atoms.size(), bonds.size()));
		final StringBuilder charges = new StringBuilder();
		for (int i = 0; i < atoms.size(); i++) {
			final Atom atom = (Atom) atoms.get(i);
			// The atom symbol field of a molfile atom line is 3 characters wide.
			if (atom.getSymbol().length() > 3) {
				throw new UnsupportedFormatException("a molfile holds labels of up to 3 letters: " + atom.getSymbol());
			}
			// Locale.ROOT keeps a decimal point in the coordinates whatever the default locale is.
			out.write(String.format(java.util.Locale.ROOT, "%10.4f%10.4f%10.4f %-3s 0  0  0  0  0  0  0  0  0  0  0  0\n",
					atom.getPosition().x * scale, (template ? -1 : 1) * atom.getPosition().y * scale, 0f, atom.getSymbol()));
			if (atom.getCharge() != 0) {
				// Each charged atom gets its own CHG line, with a 1-based atom number and the
				// charge rounded to an integer.
				charges.append(String.format("M  CHG  1 %3d %3d\n", i + 1, Math.round(atom.getCharge())));
			}
		}
		for (final Object object : bonds) {
			final Bond bond = (Bond) object;
			// indexOf gives -1 for an atom not in the list, so the 1-based number 0 marks a bond
			// to an atom that is not written.
			final int a = atoms.indexOf(bond.getStartAtom()) + 1;
			final int b = atoms.indexOf(bond.getEndAtom()) + 1;
			if (a == 0 || b == 0) {
				throw new InvalidFormatException("a bond joins an atom that is not written");
			}
			final BondOrder order = bond.getOrder();
			// Molfile bond types: 2 and 3 for double and triple, 4 for aromatic, 8 for any, and 1
			// for everything else. Stereo is 1 (wedge) for positive parity, 6 (hash) for negative
			// and 0 for none.
			final int type = order == BondOrder.DOUBLE ? 2 : order == BondOrder.TRIPLE ? 3 : order == BondOrder.RESONANCE ? 4
					: order == BondOrder.ANY ? 8 : 1;
			out.write(String.format("%3d%3d%3d%3d\n", a, b, type, bond.getParity() > 0 ? 1 : bond.getParity() < 0 ? 6 : 0));
		}
		// Property lines must come before M  END.
		out.write(charges + "M  END\n");
	}
}
