/*
 * Parses SD text into molecules: read hands each record start to readRecord, which returns the
 * index after the record's "$$$$" line as the next start. Within a record, the counts line, atom
 * block, bond block and property lines are read in that order by fixed columns. Reads go through
 * line, field and number, which turn a short file or a non-number into an IOException.
 */
package unnamed;

import java.io.IOException;

/**
 * Reads SD files and molfiles (V2000): per record a molecule with its atoms (coordinates, charge,
 * isotope), bonds (order, wedge and hash) and, as metadata, the title of its header line. Records
 * end at "$$$$"; data items after "M  END" are skipped.
 */
public final class SdfReader extends MoleculeReader {
	@Override
	public void read(final StringSource source) throws IOException {
		final String[] lines = source.getText().split("\r?\n");
		int end = lines.length;
		// split already drops trailing empty strings; this also drops whitespace-only lines, which
		// would otherwise start a record with no counts line and throw.
		while (end > 0 && lines[end - 1].isBlank()) {
			end--;
		}
		for (int line = 0; line < end;) {
			line = readRecord(lines, line);
		}
	}

	private int readRecord(final String[] lines, final int start) throws IOException {
		final Molecule molecule = new Molecule();
		// The counts line is the fourth of the record, after three header lines; columns 0-3 hold
		// the atom count and 3-6 the bond count.
		final int atomCount = field(lines, start + 3, 0, 3);
		final int bondCount = field(lines, start + 3, 3, 6);
		int line = start + 4;
		for (int i = 0; i < atomCount; i++, line++) {
			final String text = line(lines, line);
			final float x = number(text, 0, 10);
			final float y = number(text, 10, 20);
			final EditorAtom atom = new EditorAtom(text.substring(Math.min(31, text.length()), Math.min(34, text.length())).trim(), x, y);
			atom.getPosition().z = number(text, 20, 30);
			final int charge = text.length() >= 39 ? field(lines, line, 36, 39) : 0;
			// The atom-block charge code maps as 4 minus code: code 3 gives +1, code 5 gives -1,
			// and 0 or 4 give no charge.
			atom.setCharge(charge > 0 && charge != 4 ? 4 - charge : 0);
			molecule.addAtom(atom);
		}
		for (int i = 0; i < bondCount; i++, line++) {
			final EditorAtom a = atom(molecule, field(lines, line, 0, 3));
			final EditorAtom b = atom(molecule, field(lines, line, 3, 6));
			final int type = field(lines, line, 6, 9);
			final int stereo = line(lines, line).length() >= 12 ? field(lines, line, 9, 12) : 0;
			final Bond bond = molecule.createBond(a, b);
			// The stereo column wins over the bond type, so a type-2 bond with stereo 1 becomes
			// PROTRUDING.
			bond.setOrder(stereo == 1 ? BondOrder.PROTRUDING : stereo == 6 ? BondOrder.RECESSED
					: type == 2 ? BondOrder.DOUBLE : type == 3 ? BondOrder.TRIPLE : type == 4 ? BondOrder.RESONANCE
					: type == 8 ? BondOrder.ANY : BondOrder.SINGLE);
			molecule.addBond(bond);
		}
		// M  CHG and M  ISO lines overwrite the atom-block values. Each entry takes 8 columns, so
		// entry k=1 reads its atom from columns 17-21 and its value from 21-25.
		for (; line < lines.length && !lines[line].startsWith("M  END"); line++) {
			final String text = lines[line];
			if (text.startsWith("M  CHG") || text.startsWith("M  ISO")) {
				final int entries = field(lines, line, 6, 9);
				for (int k = 0; k < entries; k++) {
					final EditorAtom atom = atom(molecule, field(lines, line, 9 + 8 * k, 13 + 8 * k));
					final int value = field(lines, line, 13 + 8 * k, 17 + 8 * k);
					if (text.startsWith("M  CHG")) {
						atom.setCharge(value);
					} else {
						atom.setMassNumber(value);
					}
				}
			}
		}
		// If no "$$$$" follows, line stops at lines.length, and the returned start ends the loop
		// in read.
		while (line < lines.length && !lines[line].startsWith("$$$$")) {
			line++;
		}
		molecules.add(molecule);
		getMetadata().getEntries().add(new TemplateInfo(lines[start].trim()));
		return line + 1;
	}

	private static EditorAtom atom(final Molecule molecule, final int number) throws IOException {
		if (number < 1 || number > molecule.getAtoms().size()) {
			throw new IOException("molfile bond or property names atom " + number);
		}
		return molecule.getAtoms().get(number - 1);
	}

	private static String line(final String[] lines, final int line) throws IOException {
		if (line >= lines.length) {
			throw new IOException("molfile ends early at line " + (line + 1));
		}
		return lines[line];
	}

	private static int field(final String[] lines, final int line, final int from, final int to) throws IOException {
		return Math.round(number(line(lines, line), from, to));
	}

	/**
	 * Columns past the line end clip to an empty string, which parseFloat rejects, so a missing
	 * field throws IOException.
	 */
	private static float number(final String text, final int from, final int to) throws IOException {
		try {
			return Float.parseFloat(text.substring(Math.min(from, text.length()), Math.min(to, text.length())).trim());
		} catch (final NumberFormatException e) {
			throw new IOException("molfile field '" + text + "' [" + from + ", " + to + ") is not a number");
		}
	}
}
