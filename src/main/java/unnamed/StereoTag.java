package unnamed;

/**
 * The cis/trans tags of a stereo descriptor as numbers; 0 is neither.
 */
public final class StereoTag {
	/**
	 * Tags start at 1, leaving 0 for a descriptor that is neither.
	 */
	public static final int CIS = 1;
	public static final int TRANS = 2;

	private StereoTag() {
	}
}
