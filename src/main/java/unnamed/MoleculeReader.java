package unnamed;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads molecules from a text: the molecules read, and a metadata entry per record.
 */
public abstract class MoleculeReader {
	/**
	 * Subclasses fill this list in read.
	 */
	protected final ArrayList<Molecule> molecules = new ArrayList<Molecule>();
	private final Metadata metadata = new Metadata();

	/** Reads the text; a text that breaks the format throws. */
	public abstract void read(StringSource source) throws IOException;

	/**
	 * The live list: changes made by callers and later additions show here.
	 */
	public final ArrayList<Molecule> getMolecules() {
		return molecules;
	}

	public final Metadata getMetadata() {
		return metadata;
	}

	/** The records' metadata, in the order read. */
	public static final class Metadata {
		/**
		 * Readers add one entry per record, in the order read.
		 */
		private final ArrayList<TemplateInfo> entries = new ArrayList<TemplateInfo>();

		public ArrayList<TemplateInfo> getEntries() {
			return entries;
		}
	}
}
