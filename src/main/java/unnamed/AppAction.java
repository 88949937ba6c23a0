package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A menu action that runs a piece of code.
 */
public final class AppAction extends AbstractAction {
	private final Runnable code;

	public AppAction(final String name, final Runnable code) {
		super(name);
		this.code = code;
	}

	/** Runs the action, as choosing it from the menu does. */
	public final void perform() {
		// Runs the code even while the action is disabled.
		code.run();
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		perform();
	}
}
