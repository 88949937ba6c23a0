package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TreeMap;

/**
 * The recognised abbreviations by label: the built-in list (the resource abbreviations.txt) as
 * the user changed it, kept in AppPaths.ABBREVIATIONS. A line holds label, bonds, group and
 * description, split by tabs.
 */
public final class AbbreviationStore {
	/**
	 * Keys compare without case, so labels differing only in case are one entry, and a later line
	 * replaces the earlier one.
	 */
	public static final TreeMap<String, Abbreviation> entries = new TreeMap<String, Abbreviation>(String.CASE_INSENSITIVE_ORDER);

	private AbbreviationStore() {
	}

	/** Reads the user's list, or the built-in one when the user has none. */
	public static void load() {
		// Cleared first, so a reload replaces the entries instead of merging with them.
		entries.clear();
		try {
			final String text = Files.exists(AppPaths.ABBREVIATIONS) ? FileUtil.readFile(AppPaths.ABBREVIATIONS)
					: FileUtil.readText(FileUtil.openResource("abbreviations.txt"));
			for (final String line : text.split("\n")) {
				final String[] fields = line.split("\t");
				// Lines without exactly four fields, and lines starting with #, are skipped. A
				// bonds field that is not a number throws NumberFormatException out of load.
				if (fields.length == 4 && !line.startsWith("#")) {
					entries.put(fields[0], new Abbreviation(fields[0], fields[3], fields[2], Integer.parseInt(fields[1])));
				}
			}
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/** Writes the list to the user's file. */
	public static void save() {
		final StringBuilder text = new StringBuilder();
		// Written in label order and in the column order load reads: label, bonds, group,
		// description.
		for (final Abbreviation a : entries.values()) {
			text.append(a.getLabel()).append('\t').append(a.getBonds()).append('\t').append(a.getGroup()).append('\t')
					.append(a.getDescription()).append('\n');
		}
		try {
			// Creates the folder on the first save.
			Files.createDirectories(AppPaths.ABBREVIATIONS.getParent());
			Files.writeString(AppPaths.ABBREVIATIONS, text, StandardCharsets.UTF_8);
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}
}
