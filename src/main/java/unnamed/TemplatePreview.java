package unnamed;

import java.awt.Color;
import java.awt.Graphics;

/**
 * The preview of the current template, its attach atom marked as selected.
 */
public final class TemplatePreview extends StructureView {
	private final TemplatePanel panel;

	public TemplatePreview(final AppContext app, final TemplatePanel panel) {
		// Created with no structure; refresh sets one.
		super(app, null, null, null);
		this.panel = panel;
		setOpaque(true);
		setBackground(Color.WHITE);
	}

	/** Shows the panel's current template. */
	public void refresh() {
		final Molecule template = panel.getTemplate();
		// Without a current template the preview is cleared.
		setStructure(template == null ? null : template.getAtoms(), template == null ? null : template.getBonds());
	}

	@Override
	protected void paintComponent(final Graphics g) {
		// The component is opaque, so it must paint every pixel. The white fill comes before the
		// structure is drawn over it.
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		super.paintComponent(g);
	}
}
