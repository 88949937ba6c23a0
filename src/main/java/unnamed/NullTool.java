package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Used for disabling tools.
 *
 */
public final class NullTool extends BaseTool {

	/**
	 * Tool which ignores every input. Must enable another tool manually.
	 */
	public NullTool(final AppContext app) {
		// Every handler is empty, so leaving this tool needs another tool to be enabled
		// explicitly.
		super(app);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onEnter() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onExit() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onKeyPressed(KeyEvent evt) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void deselect() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onKeyReleased(KeyEvent evt) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onMouseDragged(MouseEvent evt) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onMouseMoved(MouseEvent evt) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onMousePressed(MouseEvent evt) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onMouseReleased(MouseEvent evt) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void paint(Graphics2D g) {
	}
}
