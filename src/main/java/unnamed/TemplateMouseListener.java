package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Picking an entry in a template group's list makes it the current template.
 */
final class TemplateMouseListener extends MouseAdapter {
	private final Template template;

	TemplateMouseListener(final Template template) {
		this.template = template;
	}

	@Override
	public void mouseReleased(final MouseEvent e) {
		// A release with nothing selected loads nothing.
		final TemplateEntry entry = (TemplateEntry) template.list.getSelectedValue();
		if (entry != null) {
			template.selector.loadTemplate(entry.title, entry.body, true, true);
		}
	}
}
