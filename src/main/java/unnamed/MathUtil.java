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

	/** Whether any flag is set. */
	public static boolean anyTrue(final boolean[] flags) {
		// An empty array gives false.
		for (final boolean flag : flags) {
			if (flag) {
				return true;
			}
		}
		return false;
	}

	/** True when the flag equals the Boolean setting. */
	public static boolean sameFlag(final boolean a, final Object setting) {
		// A null or non-Boolean setting counts as false, so sameFlag(false, null) is true.
		return a == Boolean.TRUE.equals(setting);
	}

}
