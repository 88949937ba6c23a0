/*
 * Shows one template entry as a 70 by 70 clickable tile. The molecule is laid out once at
 * construction and its bounding box kept, then each paint centres the molecule and shrinks it to
 * fit. Releasing the mouse loads the entry into the panel, and the panel's current template name
 * decides which tile draws the selected border; hovering draws the hovered border instead.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public final class TemplateThumbnail extends JPanel implements MouseListener
{
	// Template Data
	private final Molecule template;
	private final Rectangle2D bounds;
	private final TemplateEntry variant;
	
	// Panel Data
	private final TemplatePanel panel;
	private boolean hovered;
	
	
	/**
	 * Constructor.
	 */
	public TemplateThumbnail(TemplateEntry variant, Molecule template, TemplatePanel panel)
	{
		// Initialize Data
		this.variant = variant;
		this.template = template;
		this.panel = panel;
		
		// Add Listeners
		addMouseListener(this);
		
		// Set up Panel Properties
		setToolTipText(variant.title);
		setPreferredSize(new Dimension(70, 70));
		
		// Set up Molecule
		for(Object atom: template.getAtoms())
		{
			EditorAtom atom2 = (EditorAtom)atom;
			atom2.setHighlighted(false);
			atom2.setHovered(false);
		}
		template.prepare();
		new AtomLayout(template.getAtoms(), template.getBonds()).apply();
		// Taken after the layout, so painting centres the atoms where they were placed.
		bounds = template.getBoundingBox();
	}
	
	
	@Override
	protected final void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		int w = getWidth();
		int h = getHeight();
		
		// Set up Rendering Hints
		Graphics2D g2 = (Graphics2D)g;
		GraphicsUtil.applyRenderingHints(g2);
		
		// Clear
		g2.setColor(Color.WHITE);
		g2.fillRoundRect(0, 0, w, h, 15, 15);
		
		// Highlight Panel/Border
		boolean selected = variant.title.equals(panel.getTemplateName());
		if(hovered || selected)
		{
			g2.setColor(selected ? EditorOptions.SELECTED.color : EditorOptions.HOVERED.color);
			g2.setStroke(new BasicStroke(2.0f));
			g2.drawRoundRect(2, 2, w - 4, h - 4, 15, 15);
		}

		// Draw everything in the middle
		AffineTransform initialTransform = g2.getTransform();
		g2.translate(w / 2, h / 2);
		// Fits the box plus a 10-pixel margin on each side; e.g. a 100 by 50 box in a 70 by 70
		// tile gives min(70/120, 70/70) = 0.58, and only values below 1 shrink the drawing, so
		// small molecules are never enlarged.
		double scale = Math.min(w / (bounds.getWidth() + 20), h / (bounds.getHeight() + 20));
		if(scale < 1)
		{
			g2.scale(scale, scale);
		}
		// Applied last, so the box's centre lands on the tile's centre after scaling.
		g2.translate(-bounds.getCenterX(), -bounds.getCenterY());

		// Draw Molecule
		template.draw(g2);
		g2.setTransform(initialTransform);
	}
	
	
	@Override
	public final void mouseClicked(MouseEvent e)
	{
		// No Action
	}

	@Override
	public final void mousePressed(MouseEvent e)
	{
		// No Action
	}
	
	@Override
	public final void mouseReleased(MouseEvent e)
	{
		// Loading changes the panel's template name, so repainting the parent redraws every
		// sibling tile with the new selected border.
		panel.loadTemplate(variant.title, variant.body, true, true);
		getParent().repaint();
	}


	@Override
	public final void mouseEntered(MouseEvent e)
	{
		hovered = true;
		repaint();
	}


	@Override
	public final void mouseExited(MouseEvent e)
	{
		hovered = false;
		repaint();
	}
 }
