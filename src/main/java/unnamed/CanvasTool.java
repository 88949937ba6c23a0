package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * A drawing tool of the palette: on activation it shows its hint in the status bar; the hooks it
 * does not need do nothing.
 */
public abstract class CanvasTool extends AbstractTool {
	private final StatusMessage hint;

	protected CanvasTool(final AppContext context, final StatusMessage hint) {
		super(context);
		this.hint = hint;
	}

	@Override
	protected void onActivate() {
		// Each activation replaces whatever the status bar showed with this tool's hint.
		context.getStatusBar().setStatus(hint);
	}

	/**
	 * Deactivation leaves the status bar as it is.
	 */
	@Override
	protected void onDeactivate() {
	}

	@Override
	protected void handleKeyPressed(final KeyEvent event) {
	}

	@Override
	protected void handleKeyReleased(final KeyEvent event) {
	}

	/**
	 * The hooks are empty, so a tool overrides only the events it acts on.
	 */
	@Override
	protected void mousePressed(final MouseEvent event) {
	}

	@Override
	protected void mouseDragged(final MouseEvent event) {
	}

	@Override
	protected void mouseMoved(final MouseEvent event) {
	}

	@Override
	protected void paintOverlay(final Graphics2D graphics) {
	}
}
