package unnamed;

import java.awt.EventQueue;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * The program's start: creates the application and shows its main window.
 */
public final class MainApp implements AppContext {
	private final JFrame frame = new JFrame("Chemical Structure Editor");

	public MainApp() {
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setSize(1000, 700);
		frame.setLocationRelativeTo(null);
	}

	public final JFrame getFrame() {
		return frame;
	}

	public static void main(final String[] args) {
		EventQueue.invokeLater(() -> new MainApp().getFrame().setVisible(true));
	}
}
