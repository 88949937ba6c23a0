package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;

import gui.twod.DrawingPanel;

/** Starts the program's window and sends mouse and key events to its canvas. */
abstract class CanvasTest {
	MainApp app;
	DrawingPanel canvas;

	@BeforeEach
	void start() throws Exception {
		// The app is built on the event thread.
		SwingUtilities.invokeAndWait(() -> app = new MainApp());
		canvas = app.getMainWindow().getCanvas();
	}

	/** Draws a bond by dragging with the bond tool from one point to another. */
	void drag(int x1, int y1, int x2, int y2) throws Exception {
		// Moving first lets the hover and picking see the start point before the press.
		mouse(MouseEvent.MOUSE_MOVED, x1, y1);
		mouse(MouseEvent.MOUSE_PRESSED, x1, y1);
		mouse(MouseEvent.MOUSE_DRAGGED, x2, y2);
		mouse(MouseEvent.MOUSE_RELEASED, x2, y2);
	}

	void mouse(int id, int x, int y) throws Exception {
		mouse(id, x, y, 0);
	}

	void mouse(int id, int x, int y, int modifiers) throws Exception {
		// Sent on the event thread as button 1, one click, at time 0.
		SwingUtilities.invokeAndWait(() -> canvas.dispatchEvent(new MouseEvent(canvas, id, 0L, modifiers, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	/** Presses and releases a key, straight to the canvas's key listener: a window that isn't showing has no focus owner. */
	void key(int code, char c, int modifiers) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Only the first key listener gets the events.
			canvas.getKeyListeners()[0].keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, modifiers, code, c));
			canvas.getKeyListeners()[0].keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0L, modifiers, code, c));
		});
	}
}
