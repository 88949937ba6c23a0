/*
 * Builds the editor's frame around a scrolled canvas area, with the File and Edit menus that the
 * app later extends. The Undo and Redo items are tied to the history through a listener set here,
 * so their text and enabled state follow each edit. createPreferences builds a new Preferences
 * dialog with new tabs on each call. The getters hand the window's parts to the rest of the
 * program.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import gui.twod.DrawingPanel;

/**
 * The main window: the tool palette, the left toolbar, the drawing canvas, the quick colours,
 * the status bar and the menus.
 */
public final class MainWindow {
	private final JFrame frame = new JFrame(ProgramInfo.current.getName());
	private final DrawingPanel canvas;
	private final JPanel canvasArea = new JPanel(new SpacingLayout(700));
	private final Palette palette;
	private final StatusBar statusBar = new StatusBar();
	private final ColorPanel colorPanel = new ColorPanel();
	private final Actions actions;
	private final Toolbox toolbox;
	private final JMenu fileMenu = new JMenu("File");
	private final AppContext context;

	public MainWindow(final AppContext context) {
		this.context = context;
		// The toolbox is built after actions, which it is given.
		canvas = new DrawingPanel(context);
		palette = new Palette(context);
		actions = new Actions(context);
		toolbox = new Toolbox(context, actions);
		// Closing is left to a window listener, so the close button does nothing unless one is
		// added.
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.add(palette, BorderLayout.NORTH);
		frame.add(toolbox.getLeftToolbar().getComponent(), BorderLayout.WEST);
		canvasArea.add(canvas);
		frame.add(new JScrollPane(canvasArea), BorderLayout.CENTER);
		final JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(colorPanel, BorderLayout.NORTH);
		bottom.add(statusBar, BorderLayout.SOUTH);
		frame.add(bottom, BorderLayout.SOUTH);
		final JMenuBar menus = new JMenuBar();
		fileMenu.add(new AppAction("Preferences...", () -> createPreferences(context).setVisible(true)));
		menus.add(fileMenu);
		final JMenu edit = new JMenu("Edit");
		// Kept in locals so the refresh below can rename and enable these items.
		final JMenuItem undo = edit.add(actions.getUndo());
		final JMenuItem redo = edit.add(actions.getRedo());
		edit.addSeparator();
		edit.add(actions.getCut()).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK));
		edit.add(actions.getCopy()).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
		edit.add(actions.getPaste()).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));
		edit.add(actions.getSelectAll()).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK));
		edit.addSeparator();
		// Does nothing when no bond is chosen.
		edit.add(new AppAction("Scale Bond...", () -> {
			final EditorBond bond = actions.getChosenBond();
			if (bond != null) {
				new ScaleBondDialog(context, bond).setVisible(true);
			}
		}));
		undo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK));
		redo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK));
		menus.add(edit);
		frame.setJMenuBar(menus);
		final History history = context.getUndoManager();
		// Labels each item with the plain-text description of the edit it would act on, as Undo
		// followed by the top of the undo stack's description; with nothing to undo, the item
		// reads just Undo and is disabled.
		final Runnable refresh = () -> {
			undo.setEnabled(history.canUndo());
			undo.setText(history.canUndo() ? "Undo " + Resources.formats.htmlToPlainText(history.getUndoStack().peek().describe()) : "Undo");
			redo.setEnabled(history.canRedo());
			redo.setText(history.canRedo() ? "Redo " + Resources.formats.htmlToPlainText(history.peekRedo().describe()) : "Redo");
		};
		history.setListener(refresh);
		// Run once so the items are right before the first edit fires the listener.
		refresh.run();
		// sized without pack, so the window gets no native peer before it is shown
		frame.setSize(frame.getPreferredSize());
		// A null parent centres the frame on the screen.
		frame.setLocationRelativeTo(null);
	}

	/**
	 * The Preferences dialog: the Chemical, Descriptors, Images and Save Settings tabs; Apply and
	 * Reset call every tab's apply() and reset().
	 */
	public static BaseDialog createPreferences(final AppContext context) {
		final BaseDialog dialog = new BaseDialog(context.getMainWindow().getFrame(), "Preferences");
		// Apply and Reset loop over this same array, so every tab listed here is covered by both
		// buttons.
		final SettingsTab[] tabs = { new ChemicalSettingsPanel(), new DescriptorSettingsPanel(context), new ImageSettingsPanel(),
				new SaveSettingsPanel(context) };
		final JTabbedPane pages = new JTabbedPane();
		for (final SettingsTab tab : tabs) {
			final JScrollPane scroll = new JScrollPane(tab);
			// Each tab scrolls inside a 640x480 viewport, and the unit increment of 16 moves it 16
			// pixels per wheel step.
			scroll.setPreferredSize(new java.awt.Dimension(640, 480));
			scroll.getVerticalScrollBar().setUnitIncrement(16);
			pages.addTab(tab.getTitle(), scroll);
		}
		final JButton apply = new JButton("Apply");
		apply.addActionListener(event -> {
			for (final SettingsTab tab : tabs) {
				tab.apply();
			}
		});
		final JButton reset = new JButton("Reset");
		reset.addActionListener(event -> {
			for (final SettingsTab tab : tabs) {
				tab.reset();
			}
		});
		dialog.add(pages, BorderLayout.CENTER);
		// The buttons appear in order Reset, Apply, then the close button.
		dialog.add(UiFactory.createButtonPanel(new Component[] { reset, apply, UiFactory.createCloseButton(dialog, null, false) }, null),
				BorderLayout.SOUTH);
		return dialog;
	}

	public final JFrame getFrame() {
		return frame;
	}

	public final JMenu getFileMenu() {
		return fileMenu;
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

	public final Toolbox getToolbox() {
		return toolbox;
	}

	public final ColorPanel getColorPanel() {
		return colorPanel;
	}

	/** The panel that holds the canvas, laid out by a SpacingLayout. */
	public final JPanel getCanvasArea() {
		return canvasArea;
	}
}
