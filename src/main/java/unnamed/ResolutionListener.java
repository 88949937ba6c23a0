package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * When a descriptor setting changes (here the resolution), clears the cached results of the descriptors it shows.
 */
class ResolutionListener implements ActionListener {
	private final DescriptorSettingsPanel panel;
	private final ArrayList<Integer> descriptorIds;

	ResolutionListener(final DescriptorSettingsPanel panel, final ArrayList<Integer> descriptorIds) {
		this.panel = panel;
		this.descriptorIds = descriptorIds;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		// The stored list is the one passed to the constructor, so later changes to it apply to
		// later events.
		panel.clearDescriptorFlags(descriptorIds);
	}
}
