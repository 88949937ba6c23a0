package unnamed;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * A file chooser that previews the chosen image file beside its list, while the previews
 * setting is on.
 */
public final class PreviewFileChooser extends FileChooser {
	private final JLabel preview = new JLabel();

	public PreviewFileChooser(final FileChoosers manager, final FileMode mode) {
		super(manager, mode);
		// The 160-pixel box leaves a margin round the largest preview, which is 150 pixels.
		preview.setPreferredSize(new Dimension(160, 160));
		preview.setHorizontalAlignment(JLabel.CENTER);
		setAccessory(preview);
		addPropertyChangeListener(SELECTED_FILE_CHANGED_PROPERTY, event -> refreshPreviews());
		// Run once here so the setting applies before any file is chosen.
		refreshPreviews();
	}

	/** Shows the preview of the chosen file, or hides the preview when the setting is off. */
	public final void refreshPreviews() {
		preview.setVisible(Settings.FILECHOOSER_PREVIEWS.value);
		// Cleared first, so a file that is not an image, or fails to read, leaves no stale
		// preview.
		preview.setIcon(null);
		final File file = getSelectedFile();
		if (Settings.FILECHOOSER_PREVIEWS.value && file != null && file.isFile()) {
			try {
				final BufferedImage image = ImageIO.read(file);
				// ImageIO.read gives null when no reader accepts the file.
				if (image != null) {
					// Fits the longer side into 150 and never enlarges. A 600x300 image gives
					// scale 0.25, so the preview is 150x75.
					final double scale = Math.min(1.0, 150.0 / Math.max(image.getWidth(), image.getHeight()));
					// At least 1 pixel per side: for 3000x1, 1 × 0.05 would truncate to 0.
					preview.setIcon(new ImageIcon(image.getScaledInstance((int) Math.max(1, image.getWidth() * scale),
							(int) Math.max(1, image.getHeight() * scale), Image.SCALE_SMOOTH)));
				}
			} catch (final IOException e) {
				// not an image: no preview
			}
		}
		// The preview may have been shown or hidden, so the layout is redone.
		revalidate();
		repaint();
	}
}
