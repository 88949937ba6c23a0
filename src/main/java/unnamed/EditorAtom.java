package unnamed;

import java.util.ArrayList;

import java.awt.geom.Point2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

import javax.vecmath.Point3f;

/**
 * The editor's atom: an element symbol at a point of the drawing.
 */
public class EditorAtom extends Atom implements Selectable, AtomLabel {
	private boolean highlighted;
	private boolean hovered;
	private boolean dragging;
	private boolean labelShown;
	/**
	 * On by default, so a lone carbon shows its symbol until this is turned off.
	 */
	private boolean autoLabel = true;
	private TextStyle textStyle = new TextStyle(this);

	public EditorAtom(final String symbol, final float x, final float y) {
		super(symbol, new Point3f(x, y, 0f));
	}

	/** A carbon atom at a point. */
	public EditorAtom(final float x, final float y) {
		this("C", x, y);
	}

	public EditorAtom(final String symbol) {
		this(symbol, 0f, 0f);
	}

	public final Point2D.Float getPoint() {
		return new Point2D.Float(getPosition().x, getPosition().y);
	}

	/** Marks the atom as chosen, as a highlight. */
	public final void setSelected(final boolean selected) {
		// Selection and highlight share one flag.
		setHighlighted(selected);
	}

	/** Marks drawn with the atom; the editor draws none. */
	public final ArrayList getHighlightables() {
		return new ArrayList();
	}

	public final void moveTo(final float x, final float y) {
		getPosition().x = x;
		getPosition().y = y;
	}

	/** Whether another atom sits on this one. */
	public final boolean matches(final EditorAtom other) {
		// Distance is measured over all three coordinates. Atoms 0.4 units apart match; atoms 0.5
		// apart do not.
		return getPosition().distance(other.getPosition()) < 0.5f;
	}

	@Override
	public final String getText() {
		return getSymbol();
	}

	@Override
	public final void setText(final String text) {
		setSymbol(text);
	}

	/** How the label is written: as a recognised abbreviation or an element. */
	public final TextStyle getTextStyle() {
		return textStyle;
	}

	@Override
	public final void setSymbol(final String symbol) {
		super.setSymbol(symbol);
		// The style is refreshed after the symbol changes, so it reads the new symbol.
		textStyle.refresh();
	}

	@Override
	protected Atom copy() {
		final EditorAtom copy = (EditorAtom) super.copy();
		// The style is made for one atom, so the copy gets its own rather than the original's.
		copy.textStyle = new TextStyle(copy);
		return copy;
	}

	/** The molecule that holds this atom, or null. */
	public final Molecule getMolecule() {
		return getStructure() instanceof Molecule ? (Molecule) getStructure() : null;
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

	/** Marks the atom as the end of a bond being dragged out. */
	public final void setDragging(final boolean dragging) {
		this.dragging = dragging;
	}

	/** Forces the label to show even for a carbon. */
	public final void setLabelShown(final boolean labelShown) {
		this.labelShown = labelShown;
	}

	/** With an automatic label, a carbon shows its symbol only when it has no bonds or a charge. */
	public final void setAutoLabel(final boolean autoLabel) {
		this.autoLabel = autoLabel;
	}

	/** Whether the atom draws a label: not for a plain bonded carbon. */
	public final boolean hasLabel() {
		// && binds tighter, so autoLabel matters only for a carbon without bonds. A forced label,
		// another element or a charge always shows.
		return labelShown || !getSymbol().equals("C") || getCharge() != 0f || autoLabel && getBonds().isEmpty();
	}

	/** The label text: the symbol with its implicit hydrogens. */
	public final String getLabel() {
		final int h = getImplicitHydrogens();
		// One hydrogen adds "H"; more add "H" and the count, so N with 2 gives "NH2".
		return textStyle.format(getSymbol() + (h == 0 ? "" : h == 1 ? "H" : "H" + h));
	}

	/** Draws the label (with its charge) and the hover or selection mark. */
	public final void draw(final Graphics2D g) {
		final float x = getPosition().x;
		final float y = getPosition().y;
		if (hovered || highlighted || dragging) {
			// The hover colour wins over selection; a dragging atom takes the selection colour.
			g.setColor(hovered ? EditorOptions.HOVERED.color : EditorOptions.SELECTED.color);
			g.setStroke(new BasicStroke(1.5f));
			g.draw(new Ellipse2D.Float(x - 8f, y - 8f, 16f, 16f));
		}
		if (hasLabel()) {
			g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 14));
			final FontMetrics metrics = g.getFontMetrics();
			final String label = getLabel();
			// Centred on the symbol alone, so hydrogen suffixes run to the right and the symbol
			// stays on the atom point.
			final float left = x - metrics.stringWidth(getSymbol()) / 2f;
			final float base = y + metrics.getAscent() / 2f - 2f;
			g.setColor(Color.WHITE);
			// The white disc hides the bond ends under the label.
			g.fill(new Ellipse2D.Float(x - 8f, y - 8f, 16f, 16f));
			g.setColor(Color.BLACK);
			g.drawString(label, left, base);
			final int charge = Math.round(getCharge());
			if (charge != 0) {
				// The charge is rounded: -2 gives "2" and a minus sign, and +1 gives "+" alone.
				final String sign = (Math.abs(charge) > 1 ? String.valueOf(Math.abs(charge)) : "") + (charge > 0 ? "+" : "\u2212");
				g.setFont(g.getFont().deriveFont(10f));
				// metrics is still that of the 14 pt font, read before the switch to 10 pt. The
				// sign sits after the full label, raised by half an ascent.
				g.drawString(sign, left + metrics.stringWidth(label), base - metrics.getAscent() / 2f);
			}
		}
	}
}
