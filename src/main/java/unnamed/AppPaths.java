package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Where the program keeps its files: a folder in the user's home.
 */
public final class AppPaths {
	/**
	 * A folder whose name starts with a dot, in the user's home. Only AbbreviationStore.save
	 * creates it.
	 */
	public static final Path folder = Paths.get(System.getProperty("user.home"), ".chemical-structure-editor");
	/** The folder of the user's template groups. */
	public static Path TEMPLATES = folder.resolve("templates");
	/** The user's list of abbreviations. */
	public static Path ABBREVIATIONS = folder.resolve("abbreviations.txt");
	/** The workspace file: window bounds, file chooser folders and settings. */
	public static Path workspaceFile = folder.resolve("workspace.xml");

	private AppPaths() {
	}
}
