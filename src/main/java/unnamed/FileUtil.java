package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reading the program's resources.
 */
public final class FileUtil {
	private FileUtil() {
	}

	/** A resource on the class path, by its path under the resources root; null when missing. */
	public static InputStream openResource(final String path) {
		return FileUtil.class.getClassLoader().getResourceAsStream(path);
	}

	/** The whole stream as UTF-8 text, closing it. */
	public static String readText(final InputStream stream) throws IOException {
		if (stream == null) {
			throw new IOException("resource not found");
		}
		try (InputStream in = stream) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
