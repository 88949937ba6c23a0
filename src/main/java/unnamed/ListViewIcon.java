/*
 * Draws the 20 by 20 icon for the list-view toggle: four horizontal lines, five pixels apart, in
 * the icon's current colour.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

final class ListViewIcon extends AbstractIcon
{
	// Data
	private TemplatePanel panel;
	
	
	/**
	 * Constructor.
	 */
	ListViewIcon(TemplatePanel panel, Owner owner, int iconWidth, int iconHeight)
	{
		super(null, 20, 20);
		
		// Initialize Data
		this.panel = panel;
	}
	
	
	@Override
	public final synchronized void paintIcon(Component c, Graphics g, int x, int y)
	{
		// Drawing goes to a translated, clipped copy of the graphics, so the lines use
		// icon-relative coordinates and disposing it leaves the caller's context as it was.
		Graphics2D g2d = (Graphics2D)g.create(x, y, width, height);
		GraphicsUtil.applyIconRenderingHints(g2d);
		g2d.setColor(getColor());
		g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
		g2d.drawLine(2, 3, 18, 3);
		g2d.drawLine(2, 8, 18, 8);
		g2d.drawLine(2, 13, 18, 13);
		g2d.drawLine(2, 18, 18, 18);
		g2d.dispose();
	}
}
