package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Moving through a template group's list with the keys makes the entry reached the current
 * template.
 */
final class TemplateKeyListener extends KeyAdapter {
	private final Template template;

	TemplateKeyListener(final Template template) {
		this.template = template;
	}

	@Override
	public void keyReleased(final KeyEvent e) {
		// Runs on every key release in the list, even one that did not move the selection. It
		// differs from the mouse listener only in the last argument.
		final TemplateEntry entry = (TemplateEntry) template.list.getSelectedValue();
		if (entry != null) {
			template.selector.loadTemplate(entry.title, entry.body, true, false);
		}
	}
}
