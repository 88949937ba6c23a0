package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A text item that steps through a list of states.
 */
public final class ToggleItem extends Item {
	private final String[] states;
	private final float x;
	private final float y;
	private int index;

	public ToggleItem(final float x, final float y, final String... states) {
		this.x = x;
		this.y = y;
		this.states = states;
	}

	/** Moves by steps through the states, wrapping round. */
	public final void step(final int steps) {
		// floorMod keeps the index in 0..length-1 even for negative steps. From index 0, step(-1)
		// on three states gives 2.
		index = Math.floorMod(index + steps, states.length);
	}

	public final String getState() {
		return states[index];
	}

	@Override
	public final boolean contains(final float px, final float py) {
		// The hit box is 8 units per character wide and 12 high, with its bottom at the baseline
		// y. "ON" drawn at x 10 spans x 10 to 26.
		return px >= x && px <= x + 8 * getState().length() && py >= y - 12 && py <= y;
	}

	@Override
	public final void draw(final Graphics2D g) {
		g.setColor(hovered ? EditorOptions.HOVERED.color : Color.BLACK);
		g.drawString(getState(), x, y);
	}
}
