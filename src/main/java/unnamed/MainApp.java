package unnamed;

import java.awt.EventQueue;

/**
 * The program's start: creates the application and shows its main window.
 */
public final class MainApp implements AppContext {
	private final Document document = new Document(this);
	private final History history = new History();
	private final Picker picker = new Picker(this);
	private final TextEditor textEditor = new TextEditor(this);
	private final ToolManager tools;
	private final Popups popups;
	private final MainWindow window;
	private final Cursors cursors;

	public MainApp() {
		tools = new ToolManager(this);
		popups = new Popups(this);
		window = new MainWindow(this);
		cursors = new Cursors(window.getCanvas());
		tools.getActiveTool().activate();
	}

	@Override
	public final Document getDocument() {
		return document;
	}

	@Override
	public final History getUndoManager() {
		return history;
	}

	@Override
	public final ToolManager getTools() {
		return tools;
	}

	@Override
	public final Cursors getCursors() {
		return cursors;
	}

	@Override
	public final Picker getPicker() {
		return picker;
	}

	@Override
	public final Popups getPopups() {
		return popups;
	}

	@Override
	public final MainWindow getMainWindow() {
		return window;
	}

	@Override
	public final TextEditor getTextEditor() {
		return textEditor;
	}

	@Override
	public final void repaint() {
		window.getCanvas().repaint();
	}

	@Override
	public final void markModified() {
		window.getFrame().setTitle(MainWindow.TITLE + " *");
	}

	public static void main(final String[] args) {
		EventQueue.invokeLater(() -> new MainApp().getMainWindow().getFrame().setVisible(true));
	}
}
