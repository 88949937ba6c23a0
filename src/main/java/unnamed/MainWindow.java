package unnamed;

import java.awt.BorderLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import gui.twod.DrawingPanel;

/**
 * The main window: the tool palette, the drawing canvas, the status bar and the menus.
 */
public final class MainWindow {
	static final String TITLE = "Chemical Structure Editor";
	private final JFrame frame = new JFrame(TITLE);
	private final DrawingPanel canvas;
	private final Palette palette;
	private final StatusBar statusBar = new StatusBar();
	private final Actions actions;

	public MainWindow(final AppContext context) {
		canvas = new DrawingPanel(context);
		palette = new Palette(context);
		actions = new Actions(context);
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.add(palette, BorderLayout.NORTH);
		frame.add(canvas, BorderLayout.CENTER);
		frame.add(statusBar, BorderLayout.SOUTH);
		final javax.swing.JPanel symbols = new javax.swing.JPanel(new BorderLayout());
		symbols.add(new LetterlikeSymbolsToolBar(context, new ToolBarStyle(java.awt.Font.SERIF)), BorderLayout.NORTH);
		frame.add(symbols, BorderLayout.WEST);
		final JMenuBar menus = new JMenuBar();
		final JMenu file = new JMenu("File");
		final JMenuItem quit = file.add(new AppAction("Quit", frame::dispose));
		quit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_DOWN_MASK));
		menus.add(file);
		final JMenu edit = new JMenu("Edit");
		final JMenuItem undo = edit.add(actions.getUndo());
		final JMenuItem redo = edit.add(actions.getRedo());
		edit.addSeparator();
		edit.add(actions.getCut()).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK));
		edit.add(actions.getCopy()).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
		edit.add(actions.getPaste()).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));
		edit.add(actions.getSelectAll()).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK));
		edit.addSeparator();
		edit.add(new AppAction("Scale Bond...", () -> {
			final RingBond bond = actions.getChosenBond();
			if (bond != null) {
				new ScaleBondDialog(context, bond).setVisible(true);
			}
		}));
		undo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK));
		redo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK));
		menus.add(edit);
		frame.setJMenuBar(menus);
		final History history = context.getUndoManager();
		final Runnable refresh = () -> {
			undo.setEnabled(history.canUndo());
			undo.setText(history.canUndo() ? "Undo " + strip(history.getUndoStack().peek().describe()) : "Undo");
			redo.setEnabled(history.canRedo());
			redo.setText(history.canRedo() ? "Redo " + strip(history.peekRedo().describe()) : "Redo");
		};
		history.setListener(refresh);
		refresh.run();
		frame.pack();
		frame.setLocationRelativeTo(null);
	}

	private static String strip(final String html) {
		return html.replaceAll("<[^>]*>", "");
	}

	public final JFrame getFrame() {
		return frame;
	}

	public final DrawingPanel getCanvas() {
		return canvas;
	}

	public final Palette getPalette() {
		return palette;
	}

	public final StatusBar getStatusBar() {
		return statusBar;
	}

	public final Actions getActions() {
		return actions;
	}

	public final MainWindow getViewManager() {
		return this;
	}

	/** The view the tools work in: the canvas. */
	public final JComponent getActiveView() {
		return canvas;
	}
}
