/*
 * Sets the NMR spectrum panel's shift window by nucleus name: "proton" gives -0.5 to 12, and any
 * other name gives -10 to 240. Both bounds are set before the panel is refreshed and the viewer
 * repainted.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProtonToggleListener implements ActionListener {
	private String nucleus;
	private NmrView spectrumViewer;

	ProtonToggleListener(final NmrView parent, final String name) {
		spectrumViewer = parent;
		nucleus = name;
	}

	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		if ("proton".equals(nucleus)) {
			spectrumViewer.spectrumPanel.setShiftMinimum(-0.5f);
			spectrumViewer.spectrumPanel.setShiftMaximum(12.0f);
		} else {
			spectrumViewer.spectrumPanel.setShiftMinimum(-10.0f);
			spectrumViewer.spectrumPanel.setShiftMaximum(240.0f);
		}
		spectrumViewer.spectrumPanel.refresh();
		spectrumViewer.repaint();
	}
}
