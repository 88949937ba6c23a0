package unnamed;

import java.awt.Component;
import java.awt.HeadlessException;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The program's file chooser: it remembers its folder, lists the chemical formats that its mode
 * does not exclude, and tells the chooser manager while it is showing.
 */
public class FileChooser extends JFileChooser {
	private final FileChoosers manager;
	private final FileMode mode;

	public FileChooser(final FileChoosers manager, final FileMode mode) {
		// Every chooser starts in AppConstants.defaultDir.
		super(AppConstants.defaultDir);
		this.manager = manager;
		this.mode = mode;
	}

	public final Path getPath() {
		return getCurrentDirectory().toPath();
	}

	public final void setPath(final Path path) {
		setCurrentDirectory(path.toFile());
	}

	@Override
	public int showDialog(final Component parent, final String approveText) throws HeadlessException {
		// With no mode the filters are left as they are.
		if (mode != null) {
			// The filters are rebuilt on every showing, so a change to the excluded formats shows
			// the next time the chooser opens.
			resetChoosableFileFilters();
			for (final ChemicalFormat format : ChemicalFormat.values()) {
				if (!mode.isExcluded(format)) {
					addChoosableFileFilter(new FileNameExtensionFilter(format.getDisplayName(), format.getExtension()));
				}
			}
			// All files are selected first, not the last format added.
			setFileFilter(getAcceptAllFileFilter());
		}
		manager.setCurrentChooser(this);
		try {
			return super.showDialog(parent, approveText);
		} finally {
			// Cleared in finally, so the manager never reports a chooser that has closed, even
			// after an exception.
			manager.setCurrentChooser(null);
		}
	}
}
