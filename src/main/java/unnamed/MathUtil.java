package unnamed;

/**
 * Small logical and numeric helpers.
 */
public final class MathUtil {
	private MathUtil() {
	}

	/** True when exactly one of the two flags is set. */
	public static boolean differ(final boolean a, final boolean b) {
		return a != b;
	}
}
