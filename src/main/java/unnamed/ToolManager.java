/*
 * Creates one instance of each canvas tool and forwards mouse events, key events and painting to
 * whichever tool is active. Before moves and drags, hover snaps the cursor, stores it as the
 * document's mouse point and, when the active tool is an AbstractTool, picks what lies under it.
 * Switching tools deactivates the old tool before activating the new one, then repaints.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Holds the canvas tools and passes the canvas's mouse and key events to the active one, after
 * updating what the cursor hovers.
 */
public final class ToolManager {
	private final AppContext context;
	private final SelectTool selectTool;
	private final BondTool bondTool;
	private final AtomTool atomTool;
	private final NullTool nullTool;
	private final TextTool textTool;
	private final ImageTool imageTool;
	private final TableDimensionTool tableTool;
	private BaseTool activeTool;
	private final ObjectSelectTool objectSelectTool;

	public ToolManager(final AppContext context) {
		this.context = context;
		this.selectTool = new SelectTool(context);
		this.bondTool = new BondTool(context);
		this.atomTool = new AtomTool(context);
		this.nullTool = new NullTool(context);
		this.textTool = new TextTool(context);
		this.imageTool = new ImageTool(context);
		this.tableTool = new TableDimensionTool(context);
		this.objectSelectTool = new ObjectSelectTool(context);
		// The bond tool is made active directly here, without a call to activate().
		this.activeTool = bondTool;
	}

	public final BaseTool getActiveTool() {
		return activeTool;
	}

	/** The tool that places the current template. */
	public final ObjectSelectTool getObjectSelectTool() {
		return objectSelectTool;
	}

	/** Makes the tool active, starting it afresh if it is already. */
	public final void select(final BaseTool tool) {
		// Choosing the tool that is already active restarts it through deactivate and activate;
		// setActiveTool below then does nothing, since the tool equals activeTool.
		if (tool == activeTool) {
			tool.deactivate();
			tool.activate();
			context.repaint();
		}
		setActiveTool(tool);
	}

	public final void setActiveTool(final BaseTool tool) {
		// The old tool is deactivated while still the active one, and the new tool is activated
		// only after it has become activeTool.
		if (tool != activeTool) {
			activeTool.deactivate();
			activeTool = tool;
			tool.activate();
			context.repaint();
		}
	}

	public final SelectTool getSelectTool() {
		return selectTool;
	}

	public final BondTool getBondTool() {
		return bondTool;
	}

	public final AtomTool getAtomTool() {
		return atomTool;
	}

	public final NullTool getNullTool() {
		return nullTool;
	}

	public final TextTool getTextTool() {
		return textTool;
	}

	public final ImageTool getImageTool() {
		return imageTool;
	}

	/** The tool that creates items by dragging out a box: the table tool. */
	public final TableDimensionTool getItemTool() {
		return tableTool;
	}

	private void hover(final MouseEvent event) {
		// The point is snapped once and used both for the stored mouse point and for picking, so
		// tools and hover agree on coordinates.
		final float x = AbstractTool.snap(event.getX());
		final float y = AbstractTool.snap(event.getY());
		context.getDocument().getInteraction().getMousePoint().moveTo(x, y);
		// With any other kind of tool no pick runs here, so the hovered object is not updated.
		if (activeTool instanceof AbstractTool) {
			context.getPicker().pick(x, y, true, true, true, false);
		}
	}

	public final void mousePressed(final MouseEvent event) {
		activeTool.mousePressed(event);
	}

	public final void mouseDragged(final MouseEvent event) {
		hover(event);
		activeTool.mouseDragged(event);
	}

	public final void mouseMoved(final MouseEvent event) {
		hover(event);
		activeTool.mouseMoved(event);
		// Only moves repaint here; mouseDragged leaves any repaint to the tool.
		context.repaint();
	}

	public final void mouseReleased(final MouseEvent event) {
		activeTool.mouseReleased(event);
	}

	public final void mouseClicked(final MouseEvent event) {
		activeTool.mouseClicked(event);
	}

	public final void keyPressed(final KeyEvent event) {
		activeTool.keyPressed(event);
	}

	public final void keyReleased(final KeyEvent event) {
		activeTool.keyReleased(event);
	}

	public final void paint(final Graphics2D g) {
		activeTool.paint(g);
	}
}
