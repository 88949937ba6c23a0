package unnamed;

/**
 * How a template body is written: its coordinates in bond lengths, y pointing up.
 */
public class WriteOptions {
	/** The drawing's bond length, which becomes one unit. */
	public float bondLength = AppConfig.defaults.bondLength.value;
}
