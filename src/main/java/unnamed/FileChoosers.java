package unnamed;

/**
 * Makes the program's file choosers, one of each kind, and knows which one is showing.
 */
public final class FileChoosers {
	/**
	 * One instance of each kind is reused, so folder and filters persist between uses. Only the
	 * open chooser has a mode and filters by format.
	 */
	private final PreviewFileChooser generic = new PreviewFileChooser(this, null);
	private final PreviewFileChooser open = new PreviewFileChooser(this, FileMode.READ);
	private final FileChooser save = new FileChooser(this, null);
	private final PreviewFileChooser saveImage = new PreviewFileChooser(this, null);
	private FileChooser current;

	public final PreviewFileChooser genericChooser() {
		return generic;
	}

	public final PreviewFileChooser openChooser() {
		return open;
	}

	public final FileChooser saveChooser() {
		return save;
	}

	public final PreviewFileChooser saveImageChooser() {
		return saveImage;
	}

	/** The chooser that is showing, or null. */
	public final FileChooser getCurrentChooser() {
		return current;
	}

	/**
	 * Package-private: FileChooser sets it around each showing.
	 */
	final void setCurrentChooser(final FileChooser chooser) {
		current = chooser;
	}
}
