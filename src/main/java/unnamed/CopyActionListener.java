/*
 * Copies the text of the tree row last picked by a popup to the clipboard. Text starting with
 * <html> is also offered as styled HTML and as RTF, and its plain-text form is derived from that
 * HTML.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyActionListener implements ActionListener {
	private AppContext context;
	private PropertiesPanel owner;

	CopyActionListener(final PropertiesPanel owner, final AppContext ctx) {
		this.owner = owner;
		this.context = ctx;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		String text = owner.selectedText;
		String rtfText = null;
		String html = null;

		if (text.startsWith("<html>")) {
			String fontFamily = EditorOptions.fontFamily.value;

			if (fontFamily.contains(" ")) {
				fontFamily = "'" + fontFamily + "'";
			}

			// The 6 skipped characters are the leading <html> tag, which is put back ahead of a
			// span that carries the editor font at 1em in black.
			html = ("<html>" + "<span style=\"font-family:" + fontFamily
					    + ";" + "font-size:1em;" + "color:black;"
					    + "\">" + text.substring(6));
			text = Resources.formats.htmlToPlainText(html);
			rtfText = Resources.formats.htmlToRtf(html);
		}

		Clipboard.getInstance().copy(context, text, html, rtfText);
	}
}
