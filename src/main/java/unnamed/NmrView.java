package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * The NMR view: a chemical-shift axis in ppm, decreasing to the right, whose range the 1H and
 * 13C toggles set.
 */
public final class NmrView extends JDialog {
	final SpectrumPanel spectrumPanel = new SpectrumPanel();

	public NmrView(final AppContext app) {
		// Non-modal, so the main window stays usable while the view is open.
		super(app.getMainWindow().getFrame(), "NMR Spectrum", false);
		final JPanel toggles = new JPanel();
		final ButtonGroup group = new ButtonGroup();
		for (final String[] nucleus : new String[][] { { "1H", "proton" }, { "13C", "carbon" } }) {
			// Only the proton toggle starts selected; the group keeps one toggle selected at a
			// time.
			final JToggleButton toggle = new JToggleButton(nucleus[0], nucleus[1].equals("proton"));
			toggle.addActionListener(new ProtonToggleListener(this, nucleus[1]));
			group.add(toggle);
			toggles.add(toggle);
		}
		add(toggles, BorderLayout.NORTH);
		add(spectrumPanel, BorderLayout.CENTER);
		pack();
	}

	/** The axis from the maximum shift on the left to the minimum on the right, with a tick per step. */
	static final class SpectrumPanel extends JComponent {
		private float minimum = -0.5f;
		private float maximum = 12f;
		private float step;

		SpectrumPanel() {
			setPreferredSize(new Dimension(600, 200));
			refresh();
		}

		/**
		 * Setters neither recompute the step nor repaint; call refresh after changing the range.
		 */
		void setShiftMinimum(final float minimum) {
			this.minimum = minimum;
		}

		void setShiftMaximum(final float maximum) {
			this.maximum = maximum;
		}

		float getShiftMinimum() {
			return minimum;
		}

		float getShiftMaximum() {
			return maximum;
		}

		/** Chooses the tick step for the range: 1, 2, 5 or 10 times a power of ten, about ten ticks. */
		void refresh() {
			// The range must be positive for the logarithm to give a step. For -0.5 to 12: raw
			// 1.25, power 1, and the step becomes 2 ppm.
			final double raw = (maximum - minimum) / 10.0;
			final double power = Math.pow(10, Math.floor(Math.log10(raw)));
			final double[] factors = { 1, 2, 5, 10 };
			// Never kept, since factor 10 times the power always reaches raw.
			step = (float) (power * 10);
			// From the largest factor down, each factor that still covers raw replaces the step,
			// so the smallest one wins.
			for (int i = factors.length - 1; i >= 0; i--) {
				step = factors[i] * power >= raw ? (float) (factors[i] * power) : step;
			}
		}

		@Override
		protected void paintComponent(final Graphics graphics) {
			final Graphics2D g = (Graphics2D) graphics;
			GraphicsUtil.applyRenderingHints(g);
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(Color.BLACK);
			final int y = getHeight() - 30;
			g.drawLine(20, y, getWidth() - 20, y);
			// Starts at the first multiple of the step at or above the minimum; for -0.5 with step
			// 2 that is 0.
			for (double shift = Math.ceil(minimum / step) * step; shift <= maximum; shift += step) {
				// The maximum maps to x = 20 and the minimum to width - 20, so shifts decrease to
				// the right.
				final int x = (int) Math.round(20 + (maximum - shift) / (maximum - minimum) * (getWidth() - 40));
				g.drawLine(x, y, x, y + 5);
				// Whole shifts print without a fraction; any other shift prints as the double
				// stands.
				final String label = shift == Math.rint(shift) ? String.valueOf((long) Math.rint(shift)) : String.valueOf(shift);
				g.drawString(label, x - g.getFontMetrics().stringWidth(label) / 2, y + 18);
			}
			g.drawString("ppm", getWidth() - 40, y - 6);
		}
	}
}
