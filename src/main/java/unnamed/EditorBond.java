package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.ArrayList;

/**
 * The editor's bond between two editor atoms: every bond of a drawing.
 */
public class EditorBond extends Bond implements Selectable {
	private boolean highlighted;
	private boolean hovered;
	private boolean flipped;

	public EditorBond(final EditorAtom start, final EditorAtom end) {
		super(start, end);
	}

	public final EditorAtom getAtom1() {
		return (EditorAtom) getStartAtom();
	}

	public final EditorAtom getAtom2() {
		return (EditorAtom) getEndAtom();
	}

	@Override
	public final void setHighlighted(final boolean highlighted) {
		this.highlighted = highlighted;
	}

	public final boolean isHighlighted() {
		return highlighted;
	}

	@Override
	public final void setHovered(final boolean hovered) {
		this.hovered = hovered;
	}

	/** Marks drawn with the bond; the editor draws none. */
	public final ArrayList getHighlightables() {
		return new ArrayList();
	}

	/** Whether the other bond joins the same two places. */
	public final boolean overlaps(final EditorBond other) {
		// Either direction counts, so A-B overlaps B-A.
		return getAtom1().matches(other.getAtom1()) && getAtom2().matches(other.getAtom2())
				|| getAtom1().matches(other.getAtom2()) && getAtom2().matches(other.getAtom1());
	}

	/** Which side a double bond's second line takes, and which end of a wedge is narrow. */
	public final boolean isFlipped() {
		return flipped;
	}

	public final void setFlipped(final boolean flipped) {
		this.flipped = flipped;
	}

	/** The bond's shape as the Scale Bond dialog reads it. */
	public final BondGeometry getGeometry() {
		// The length is the distance over all three coordinates of the atom positions.
		return new BondGeometry(getAtom1().getPosition().distance(getAtom2().getPosition()));
	}

	/** The length of a bond, in model units (pixels at zoom 1). */
	public static final class BondGeometry {
		public final double length;

		BondGeometry(final double length) {
			this.length = length;
		}
	}

	/** The distance from a point to the bond's line segment. */
	public final double distanceTo(final float x, final float y) {
		return Line2D.ptSegDist(getAtom1().getPosition().x, getAtom1().getPosition().y, getAtom2().getPosition().x,
				getAtom2().getPosition().y, x, y);
	}

	/**
	 * Draws the bond: parallel lines for double and higher orders, a filled wedge or a hashed
	 * wedge for the stereo orders, dashes for partial and ambiguous ones; ends stop short of
	 * labelled atoms.
	 */
	public final void draw(final Graphics2D g) {
		float x1 = getAtom1().getPosition().x;
		float y1 = getAtom1().getPosition().y;
		float x2 = getAtom2().getPosition().x;
		float y2 = getAtom2().getPosition().y;
		final float length = (float) Math.hypot(x2 - x1, y2 - y1);
		// Bonds shorter than one unit are not drawn; this also keeps the division by length below
		// away from zero.
		if (length < 1f) {
			return;
		}
		final float ux = (x2 - x1) / length;
		final float uy = (y2 - y1) / length;
		// One unit past the 8-unit white disc behind an atom's label, so lines end clear of it.
		final float cut = 9f;
		if (getAtom1().hasLabel()) {
			x1 += ux * cut;
			y1 += uy * cut;
		}
		if (getAtom2().hasLabel()) {
			x2 -= ux * cut;
			y2 -= uy * cut;
		}
		// the second line of a ring's double bond goes inside the ring
		float side = flipped ? -1f : 1f;
		final ArrayList<Ring> rings = getRings();
		if (!rings.isEmpty()) {
			float cx = 0f;
			float cy = 0f;
			for (final Atom atom : rings.get(0).getAtoms()) {
				// The centre of the first ring only, as the mean of its atom positions.
				cx += atom.getPosition().x / rings.get(0).getAtoms().size();
				cy += atom.getPosition().y / rings.get(0).getAtoms().size();
			}
			// The sign of the cross product turns the normal toward that centre; a flipped bond
			// goes the other way.
			side *= Math.signum(-uy * (cx - x1) + ux * (cy - y1));
		}
		// The unit direction turned a quarter turn, times side.
		final float nx = -uy * side;
		final float ny = ux * side;
		if (hovered || highlighted) {
			// A wide translucent halo is drawn under the lines, at alpha 90 of 255.
			g.setColor((hovered ? EditorOptions.HOVERED : EditorOptions.SELECTED).translucent(90));
			g.setStroke(new BasicStroke(10f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g.draw(new Line2D.Float(x1, y1, x2, y2));
		}
		g.setColor(Color.BLACK);
		final BasicStroke plain = new BasicStroke(1.5f);
		final BasicStroke dashed = new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 4f, 3f }, 0f);
		g.setStroke(plain);
		final BondOrder order = getOrder();
		if (order == BondOrder.PROTRUDING || order == BondOrder.RECESSED) {
			final float w = 4f;
			if (order == BondOrder.PROTRUDING) {
				final GeneralPath wedge = new GeneralPath();
				// The wedge is narrow at the first atom and 2 * w = 8 units wide at the second.
				wedge.moveTo(x1, y1);
				wedge.lineTo(x2 + nx * w, y2 + ny * w);
				wedge.lineTo(x2 - nx * w, y2 - ny * w);
				wedge.closePath();
				g.fill(wedge);
			} else {
				// Six hashes widen with t; the last, at the second atom, is 8 units across.
				for (int i = 1; i <= 6; i++) {
					final float t = i / 6f;
					final float cx = x1 + (x2 - x1) * t;
					final float cy = y1 + (y2 - y1) * t;
					g.draw(new Line2D.Float(cx + nx * w * t, cy + ny * w * t, cx - nx * w * t, cy - ny * w * t));
				}
			}
			// Wedges end here; the line drawing below does not apply to them.
			return;
		}
		if (order == BondOrder.BOLD_SINGLE || order == BondOrder.BOLD_DASHED || order == BondOrder.BOLD_HOLLOW) {
			// Bold orders draw 4 units wide; only BOLD_DASHED gets dashes.
			g.setStroke(new BasicStroke(4f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
					order == BondOrder.BOLD_DASHED ? new float[] { 4f, 3f } : null, 0f));
		} else if (order == BondOrder.ZERO || order == BondOrder.HALF_SINGLE || order == BondOrder.AMBIGUOUS_STEREO) {
			g.setStroke(dashed);
		}
		// At least one line, plus one for each started order unit: 0 gives 1, 1.5 gives 2 and 3
		// gives 3.
		final int lines = Math.max(1, (int) Math.ceil(order.getValue()));
		final float gap = 4f;
		for (int i = 0; i < lines; i++) {
			// a double bond draws its second line to one side; odd counts stay centred
			final float offset = lines % 2 == 0 ? i * gap : (i - (lines - 1) / 2f) * gap;
			// Resonance and ambiguous double bonds dash only from the second line on. The offsets
			// are 0 and 4 for two lines, and -4, 0 and 4 for three.
			if (order == BondOrder.RESONANCE && i == 1 || order == BondOrder.AMBIGUOUS_DOUBLE && i == 1) {
				g.setStroke(dashed);
			}
			g.draw(new Line2D.Float(x1 + nx * offset, y1 + ny * offset, x2 + nx * offset, y2 + ny * offset));
		}
	}
}
