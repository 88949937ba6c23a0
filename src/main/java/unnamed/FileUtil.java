package unnamed;

import java.nio.file.Path;

import java.nio.file.Files;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Reading the program's resources.
 */
public final class FileUtil {
	private FileUtil() {
	}

	/** A resource on the class path, by its path under the resources root; null when missing. */
	public static InputStream openResource(final String path) {
		// The path has no leading slash; it is relative to the class loader's root.
		return FileUtil.class.getClassLoader().getResourceAsStream(path);
	}

	public static String readFile(final Path file) throws IOException {
		return Files.readString(file, StandardCharsets.UTF_8);
	}

	/** Creates the folder if it is missing. */
	public static void ensureDirectory(final Path folder) {
		try {
			Files.createDirectories(folder);
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/** The file name without its extension. */
	public static String removeExtension(final String name) {
		// The dot must come after the first character, so ".cfg" stays whole; "a.b.c" gives "a.b".
		return name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
	}

	/** A file name for a title: without spaces, with the extension; the last argument is a folder to avoid clashes in, none here. */
	public static String toFileName(final String title, final String extension, final Path folder) {
		// Only spaces are removed: "My Mol" with "mol" gives "MyMol.mol".
		return title.replace(" ", "") + "." + extension;
	}

	/** The whole stream as UTF-8 text, closing it. */
	public static String readText(final InputStream stream) throws IOException {
		// A missing resource arrives here as null and becomes an IOException.
		if (stream == null) {
			throw new IOException("resource not found");
		}
		// Closes the stream even when reading fails.
		try (InputStream in = stream) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The rows of a tab-separated table on the class path, less blank lines and comments (#). */
	public static List<String[]> readTable(final String path) {
		try {
			// Only lines with '#' in the first column are comments. split drops trailing empty
			// fields, so rows can be shorter than the table.
			return readText(openResource(path)).lines().filter(line -> !line.startsWith("#") && !line.isBlank())
					.map(line -> line.split("\t")).toList();
		} catch (final IOException e) {
			// Unchecked: an unreadable table is treated as a broken installation.
			throw new IllegalStateException("The table " + path + " can't be read", e);
		}
	}
}
