package unnamed;

/**
 * The application as every panel, tool, dialog and edit sees it.
 */
public interface AppContext {
	Document getDocument();

	/** The undo history. */
	History getUndoManager();

	ToolManager getTools();

	/** Edits the document as a whole. */
	default Editor getEditor() {
		// The same object as the document's own editor.
		return getDocument().getEditor();
	}

	Cursors getCursors();

	Picker getPicker();

	Popups getPopups();

	MainWindow getMainWindow();

	default Palette getPalette() {
		return getMainWindow().getPalette();
	}

	default StatusBar getStatusBar() {
		return getMainWindow().getStatusBar();
	}

	/** The in-place text editor, also the state of table editing. */
	TextEditor getTextEditor();

	default Toolbox getToolbox() {
		return getMainWindow().getToolbox();
	}

	Widgets getWidgets();

	FileChoosers getFileChooserManager();

	/** The Templates widget, which keeps the template groups. */
	TemplatePanel getTemplateManager();

	/** The abbreviations recognised in atom labels. */
	Abbreviations getAbbreviations();

	/** Rebuilds the document's structures from its atoms and bonds, and repaints. */
	default void updateView() {
		// Restructured before repainting, so the canvas shows the new structures.
		getDocument().restructure();
		repaint();
	}

	/** Repaints the canvas. */
	void repaint();

	/** Brings the widgets, the palette and the canvas up to date. */
	void refresh();

	/** Marks the document as changed since it was last saved. */
	void markModified();
}
