package unnamed;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The quick colours: a row of colour swatches the user keeps, and a button that adds one.
 */
public final class ColorPanel extends JPanel {
	private final ArrayList<Color> colors = new ArrayList<Color>();
	private final JPanel swatches = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));

	public ColorPanel() {
		super(new FlowLayout(FlowLayout.LEFT, 4, 2));
		add(new JLabel("Quick colours:"));
		add(swatches);
		final JButton more = new JButton("+");
		// Not focusable, so clicking it leaves keyboard focus where it was.
		more.setFocusable(false);
		more.addActionListener(event -> {
			// A null colour means the dialog was cancelled.
			final Color color = JColorChooser.showDialog(this, "Quick Colour", Color.BLACK);
			if (color != null) {
				addColor(color, true, true);
			}
		});
		add(more);
	}

	public final ArrayList<Color> getColors() {
		return colors;
	}

	public final void clearColors() {
		colors.clear();
		swatches.removeAll();
		// Revalidate and repaint so the emptied row shows at once.
		swatches.revalidate();
		swatches.repaint();
	}

	/** Adds a swatch; unless it may repeat, a colour already kept is not added again. */
	public final void addColor(final Color color, final boolean unique, final boolean show) {
		// Uses Color.equals, so the same RGB and alpha count as one colour.
		if (unique && colors.contains(color)) {
			return;
		}
		colors.add(color);
		// The four spaces give the label its width; the colour is its background.
		final JLabel swatch = new JLabel("    ");
		// Without this, the background colour is not painted.
		swatch.setOpaque(true);
		swatch.setBackground(color);
		swatch.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		swatches.add(swatch);
		// Several adds can skip the relayout and show once at the end.
		if (show) {
			swatches.revalidate();
			swatches.repaint();
		}
	}
}
