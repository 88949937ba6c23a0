package unnamed;

/**
 * The kinds of stereo group a stereocentre can be read into.
 */
public final class StereoGroup {
	public static final int ABSOLUTE = 0;
	public static final int AND = 1;
	public static final int OR = 2;

	/**
	 * This class holds constants only and is never instantiated.
	 */
	private StereoGroup() {
	}
}
