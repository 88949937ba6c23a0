/*
 * Draws the 20 by 20 icon for the tile-view toggle: a two by two grid of six-pixel squares in the
 * icon's current colour.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

final class TileViewIcon extends AbstractIcon
{
	// Data
	private TemplatePanel panel;
	
	
	/**
	 * Constructor.
	 */
	TileViewIcon(TemplatePanel panel, Owner owner, int iconWidth, int iconHeight)
	{
		super(null, 20, 20);
		
		// Initialize Data
		this.panel = panel;
	}
	
	
	@Override
	public final synchronized void paintIcon(Component c, Graphics g, int x, int y)
	{
		// The copy is translated to the icon's origin and clipped to its size, so the squares use
		// local coordinates and disposing it keeps the caller's graphics unchanged.
		Graphics2D g2d = (Graphics2D)g.create(x, y, width, height);
		GraphicsUtil.applyIconRenderingHints(g2d);
		g2d.setColor(getColor());
		g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
		g2d.drawRect(2, 2, 6, 6);
		g2d.drawRect(12, 2, 6, 6);
		g2d.drawRect(2, 12, 6, 6);
		g2d.drawRect(12, 12, 6, 6);
		g2d.dispose();
	}
}
