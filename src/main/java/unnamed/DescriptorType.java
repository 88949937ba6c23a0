package unnamed;

/**
 * The kinds of descriptors.
 */
public final class DescriptorType {
	/**
	 * The only kind; the kinds are plain ints.
	 */
	public static final int DEFAULT = 0;

	private DescriptorType() {
	}
}
