/*
 * Draws a list of atoms and bonds inside a Swing component. The drawing is shrunk, never enlarged,
 * to fit the component with a margin, and centred on the atoms' bounding box.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * A view of a structure's atoms and bonds, scaled down to fit and centred.
 */
public class StructureView extends JComponent {
	protected final AppContext app;
	private ArrayList atoms;
	private ArrayList bonds;

	/** The last argument is an atom to centre on; none centres the whole structure. */
	public StructureView(final AppContext app, final ArrayList atoms, final ArrayList bonds, final Atom centre) {
		this.app = app;
		setStructure(atoms, bonds);
	}

	protected final void setStructure(final ArrayList atoms, final ArrayList bonds) {
		this.atoms = atoms;
		this.bonds = bonds;
		repaint();
	}

	@Override
	protected void paintComponent(final Graphics g) {
		// With no atoms, nothing is painted.
		if (atoms == null || atoms.isEmpty()) {
			return;
		}
		final Graphics2D g2 = (Graphics2D) g.create();
		GraphicsUtil.applyRenderingHints(g2);
		// The box starts as a zero-size box at the first atom and grows to take in every atom's x
		// and y.
		final Rectangle2D.Float box = new Rectangle2D.Float(((Atom) atoms.get(0)).getPosition().x,
				((Atom) atoms.get(0)).getPosition().y, 0, 0);
		for (final Object atom : atoms) {
			box.add(((Atom) atom).getPosition().x, ((Atom) atom).getPosition().y);
		}
		// 40 units of margin are added to each side's extent, and the scale is capped at 1. For
		// example, a box 460 wide in a 250-wide view gives 250/500 = 0.5.
		final double scale = Math.min(1.0, Math.min(getWidth() / (box.width + 40.0), getHeight() / (box.height + 40.0)));
		// The transforms apply right to left: the box centre moves to the origin, is scaled, and
		// then lands in the component's middle.
		final AffineTransform at = AffineTransform.getTranslateInstance(getWidth() / 2.0, getHeight() / 2.0);
		at.scale(scale, scale);
		at.translate(-box.getCenterX(), -box.getCenterY());
		g2.transform(at);
		// Bonds are drawn first so atoms paint over them.
		for (final Object bond : bonds) {
			((EditorBond) bond).draw(g2);
		}
		for (final Object atom : atoms) {
			((EditorAtom) atom).draw(g2);
		}
		g2.dispose();
	}
}
