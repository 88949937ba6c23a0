package unnamed;

import java.io.IOException;
import java.nio.file.Files;

/**
 * Prepares the settings store: makes the program's folder, so the workspace file can be written.
 */
public final class Bootstrap {
	public Bootstrap() {
		try {
			// A folder that already exists is not an error. Any failure is only reported, and
			// start-up goes on.
			Files.createDirectories(AppPaths.folder);
		} catch (final IOException e) {
			System.err.println("The folder " + AppPaths.folder + " can't be made: " + e.getMessage());
		}
	}
}
