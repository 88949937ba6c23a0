/*
 * Builds the editor's shared objects, adds the Templates and View menus and extra File items to
 * the main window, and hands everything out through the AppContext getters. main creates the app
 * on the event thread, shows the window, then loads the workspace. Quit and the window's close
 * button both go through quit, which saves the workspace. The legend and stoichiometry items each
 * add to the document as one undoable edit recorded with EditAction. repaint and markModified push
 * refreshes of the Properties panel onto the event queue.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenu;

import java.awt.EventQueue;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The program's start: creates the application, restores the workspace and shows the main
 * window; quitting saves the workspace.
 */
public final class MainApp implements AppContext {
	/**
	 * MainWindow's constructor reads getUndoManager, which works because history is set at
	 * declaration, before the constructor body builds the window.
	 */
	private final Document document = new Document(this);
	private final History history = new History();
	private final Picker picker = new Picker(this);
	private final TextEditor textEditor = new TextEditor(this);
	private final FileChoosers choosers = new FileChoosers();
	private final Widgets widgets = new Widgets(this);
	private final ToolManager tools;
	private final Popups popups;
	private final MainWindow window;
	private final Cursors cursors;
	private final DefaultWorkspace workspace;
	private final TemplatePanel templatePanel;
	private final Abbreviations abbreviations;
	private final PropertiesPanel propertiesPanel;
	/**
	 * Copy of the selection repaint last saw; it starts empty, so the first non-empty selection
	 * triggers a panel refresh.
	 */
	private ArrayList<Selectable> shownSelection = new ArrayList<Selectable>();

	public MainApp() {
		AppState.instance = this;
		tools = new ToolManager(this);
		popups = new Popups(this);
		window = new MainWindow(this);
		// The window must already exist, since the cursors are bound to its canvas.
		cursors = new Cursors(window.getCanvas());
		tools.getActiveTool().activate();
		AbbreviationStore.load();
		abbreviations = new Abbreviations(this);
		templatePanel = new TemplatePanel(this);
		widgets.getPanels().add(templatePanel);
		propertiesPanel = new PropertiesPanel(this);
		widgets.getPanels().add(propertiesPanel);
		propertiesPanel.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(final ComponentEvent event) {
				propertiesPanel.refreshIfVisible();
			}
		});
		final JMenu templates = new JMenu("Templates");
		templates.add(new AppAction("Save as Template...", () -> new TemplateDialog(this).setVisible(true)));
		templates.add(new AppAction("Manage My Templates...", () -> new ManageTemplatesDialog(this).setVisible(true)));
		templates.add(new AppAction("Manage Abbreviations...", () -> new AbbreviationsDialog(this).setVisible(true)));
		// MainWindow's constructor has already installed the menu bar, so these menus come after
		// File and Edit.
		window.getFrame().getJMenuBar().add(templates);
		final JMenu view = new JMenu("View");
		view.add(new AppAction("NMR Spectrum...", () -> new NmrView(this).setVisible(true)));
		view.add(new AppAction("Aromaticity Legend", this::addLegend));
		view.add(new AppAction("Stoichiometry Table", this::addStoichiometry));
		window.getFrame().getJMenuBar().add(view);
		workspace = new DefaultWorkspace(this);
		workspace.settingsList.addAll(Settings.all());
		// Appended after MainWindow's Preferences item, so Quit ends the File menu.
		window.getFileMenu().add(new AppAction("Reset Workspace", workspace::reset));
		window.getFileMenu().addSeparator();
		window.getFileMenu().add(new AppAction("Quit", this::quit));
		// MainWindow sets the frame to do nothing on close, so the close button ends the program
		// here, through quit, which saves the workspace first.
		window.getFrame().addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent event) {
				quit();
			}
		});
	}

	/**
	 * Colours the groups that the legend finds in the document's structures and places their
	 * legend under them, as one edit; where no group is found, nothing.
	 */
	private void addLegend() {
		final Pair pair = new AromaticityLegend().buildLegend(document.getStructures());
		if (pair == null) {
			return;
		}
		// The pair holds the legend table first and the highlights second.
		final SpreadsheetModel legend = (SpreadsheetModel) pair.getFirst();
		// A table of just two rows whose entry names the unknown aromaticity is not added.
		if (legend.getRowCount() == 2 && Aromaticity.UNKNOWN.getName().equals(legend.getCell(1, 1).getElements().get(0).toString())) {
			return;
		}
		final ArrayList<HighlightElement> highlights = (ArrayList<HighlightElement>) pair.getSecond();
		// The undo step removes exactly the table and highlights the do step added.
		EditAction.record(this, "Added the aromaticity legend", () -> {
			document.getItems().add(legend);
			document.getHighlights().addAll(highlights);
		}, () -> {
			document.getItems().remove(legend);
			document.getHighlights().removeAll(highlights);
		});
	}

	/**
	 * Builds the stoichiometry table of the drawn reaction, each substance with coefficient 1, and
	 * places it under the drawing as one edit. StructureUtils.createAtomSplit makes the reactants
	 * the structures left of the page's viewport origin, which is put at the middle of the drawing.
	 */
	private void addStoichiometry() {
		// Parallel lists: molecules keeps the document's originals and placed their shifted copies
		// at the same index, so a copy's side maps back to its original.
		final ArrayList<Molecule> molecules = new ArrayList<Molecule>();
		final ArrayList<Molecule> placed = new ArrayList<Molecule>();
		final java.awt.geom.Rectangle2D bounds = StructureBounds.compute(document.getStructures(), null, true);
		for (final Structure structure : document.getStructures()) {
			if (structure instanceof Molecule && !((Molecule) structure).isEmpty()) {
				final Molecule copy = ((Molecule) structure).copy();
				// Only the copies move, by minus the drawing's centre x: with the centre at x =
				// 300, an atom at 250 moves to -50.
				copy.translate((float) -bounds.getCenterX(), 0f);
				molecules.add((Molecule) structure);
				placed.add(copy);
			}
		}
		final SplitPlacement split = StructureUtils.createAtomSplit(this, new Canvas(window.getCanvas().getWidth(),
				window.getCanvas().getHeight()), placed);
		final ArrayList<Molecule> reactants = new ArrayList<Molecule>();
		final ArrayList<Molecule> products = new ArrayList<Molecule>();
		// A molecule is a reactant when its copy's first atom is in the split's left set,
		// otherwise a product; the original goes into the list. Empty molecules were skipped
		// above, so each copy has a first atom.
		for (int i = 0; i < placed.size(); i++) {
			(split.getLeftAtoms().contains(placed.get(i).getAtoms().get(0)) ? reactants : products).add(molecules.get(i));
		}
		// Both rows are as long as the longer side and filled with 1: 2 reactants and 3 products
		// give a 2x3 array of ones.
		final int[][] coefficients = new int[2][Math.max(reactants.size(), products.size())];
		for (final int[] row : coefficients) {
			java.util.Arrays.fill(row, 1);
		}
		final SpreadsheetModel grid = new StoichiometryTable(reactants, products).buildGrid(coefficients);
		if (grid == null) {
			return;
		}
		grid.getMetrics().refresh();
		// Placed 20 units below the drawing's lowest point, offsetX left of its centre: centre 300
		// and offsetX 120 give x 180. Metrics are refreshed first so offsetX is current.
		grid.setPosition((float) bounds.getCenterX() - grid.getMetrics().offsetX, (float) bounds.getMaxY() + 20f, false);
		EditAction.record(this, "Added a stoichiometry table", () -> document.getItems().add(grid),
				() -> document.getItems().remove(grid));
	}

	/** Saves the workspace and ends the program. */
	private void quit() {
		workspace.save(null);
		window.getFrame().dispose();
		System.exit(0);
	}

	public final DefaultWorkspace getWorkspace() {
		return workspace;
	}

	@Override
	public final Abbreviations getAbbreviations() {
		return abbreviations;
	}

	@Override
	public final TemplatePanel getTemplateManager() {
		return templatePanel;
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
	public final FileChoosers getFileChooserManager() {
		return choosers;
	}

	@Override
	public final Widgets getWidgets() {
		return widgets;
	}

	@Override
	public final TextEditor getTextEditor() {
		return textEditor;
	}

	@Override
	public final void repaint() {
		window.getCanvas().repaint();
		// the Properties panel follows the selection, once the change is done
		if (!shownSelection.equals(document.getSelection())) {
			// A copy, so later changes to the document's selection list cannot alter the snapshot
			// compared against.
			shownSelection = new ArrayList<Selectable>(document.getSelection());
			EventQueue.invokeLater(propertiesPanel::refreshIfVisible);
		}
	}

	@Override
	public final void refresh() {
		for (final BasePanel panel : widgets.getPanels()) {
			panel.refresh();
		}
		window.getPalette().refreshAll();
		repaint();
	}

	@Override
	public final void markModified() {
		// The title is rebuilt from the program name each time, so repeated calls add no extra
		// asterisks.
		window.getFrame().setTitle(ProgramInfo.current.getName() + " *");
		// and the document
		EventQueue.invokeLater(propertiesPanel::refreshIfVisible);
	}

	public static void main(final String[] args) {
		// Construction runs on the event thread, as Swing requires; the workspace loads only after
		// the frame is visible.
		EventQueue.invokeLater(() -> {
			final MainApp app = new MainApp();
			app.getMainWindow().getFrame().setVisible(true);
			app.workspace.load(null);
		});
	}
}
