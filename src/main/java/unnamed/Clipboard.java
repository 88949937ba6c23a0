package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The system clipboard, given text as plain text and, where there is one, as HTML and RTF.
 */
public final class Clipboard {
	private static final Clipboard instance = new Clipboard();
	/**
	 * Matched by MIME type; its data is handed out as a byte stream.
	 */
	private static final DataFlavor RTF = new DataFlavor("text/rtf", "Rich Text Format");

	private Clipboard() {
	}

	public static Clipboard getInstance() {
		return instance;
	}

	/** Puts the text on the clipboard; a null HTML or RTF version is left out. */
	public void copy(final AppContext context, final String text, final String html, final String rtf) {
		final ArrayList<DataFlavor> flavors = new ArrayList<DataFlavor>();
		// Plain text is always offered, whatever else is.
		flavors.add(DataFlavor.stringFlavor);
		if (html != null) {
			flavors.add(DataFlavor.allHtmlFlavor);
		}
		if (rtf != null) {
			flavors.add(RTF);
		}
		// The transferable keeps the flavour list and the three texts; the null owner means no one
		// is told when the contents are replaced.
		context.getMainWindow().getFrame().getToolkit().getSystemClipboard().setContents(new Transferable() {
			@Override
			public DataFlavor[] getTransferDataFlavors() {
				return flavors.toArray(new DataFlavor[0]);
			}

			@Override
			public boolean isDataFlavorSupported(final DataFlavor flavor) {
				return flavors.contains(flavor);
			}

			@Override
			public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException {
				if (!flavors.contains(flavor)) {
					throw new UnsupportedFlavorException(flavor);
				}
				// RTF goes out as US-ASCII bytes, so any character outside ASCII becomes '?'.
				return flavor.equals(RTF) ? new ByteArrayInputStream(rtf.getBytes(StandardCharsets.US_ASCII))
						: flavor.equals(DataFlavor.stringFlavor) ? text : html;
			}
		}, null);
	}
}
