/*
 * Holds the program's display name in one shared instance, fixed when the class loads.
 */
package unnamed;

/**
 * What the program calls itself.
 */
public final class ProgramInfo {
	public static final ProgramInfo current = new ProgramInfo("Chemical Structure Editor");

	private final String name;

	private ProgramInfo(final String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}
}
