package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.filechooser.FileSystemView;

import org.jdom2.DataConversionException;
import org.w3c.dom.Element;

/**
 * Workspace (window state) management.
 */
public final class DefaultWorkspace extends WorkspaceManager {

	/**
	 * These topics are static, so every DefaultWorkspace instance shares the same objects and
	 * their current values.
	 */
	public static final RuleTopic perpendicularAtomGuidelines = new RuleTopic(false, "view_perpendicular_atom_guidelines", "b3");
	public static final RuleTopic circularAtomGuidelines = new RuleTopic(false, "view_circular_atom_guidelines", "b4");
	public static final RuleTopic quarterInchGuidelines = new RuleTopic(false, "view_background_guidelines_quarter", "b5");
	public static final RuleTopic halfInchGuidelines = new RuleTopic(false, "view_background_guidelines_half", "b6");
	public static final RuleTopic inchGuidelines = new RuleTopic(false, "view_background_guidelines_inch", "b7");
	public static final RuleTopic marginGuidelines = new RuleTopic(false, "view_margin_guidelines", "b8");
	public static final RuleTopic crosshairs = new RuleTopic(false, "view_crosshairs", "b9");
	public static final RuleTopic bondGuidelines = new RuleTopic(false, "view_bond_guidelines", "b12");
	public static final RuleTopic filledRings = new RuleTopic(false, "view_filled_rings", "b13");
	public static final RuleTopic moleculeBounds = new RuleTopic(false, "view_molecule_bounds", "b14");
	public static final RuleTopic moleculePerpendicularGuides = new RuleTopic(false, "view_molecule_perpendicular_guides", "b113");
	public static final RuleTopic cmGuidelines = new RuleTopic(false, "view_background_guidelines_cm", "b223");
	public static final RuleTopic excludePdbSearch = new RuleTopic(true, "search_widget_exclude_pdb", "b119");
	public static final ChoiceTopic maxFileSizeSearch = new ChoiceTopic(80, "search_widget_file_size_max", "i27");
	public static final ChoiceTopic maxResults = new ChoiceTopic(100, "search_widget_max_results", "i28");

	static {
		// Static initializers run in source order, so Bootstrap is created after the topics above
		// and before the three StringTopic fields below exist.
		new Bootstrap();
	}

	public static final StringTopic databaseChoice = new StringTopic("PubChem", "widget_molgrabber_database_choice", true, "s23");
	/**
	 * The default path is read once, when the class is initialized.
	 */
	public static final StringTopic defaultPath = new StringTopic(FileSystemView.getFileSystemView().getHomeDirectory().getAbsolutePath(), "search_widget_default_path", true, "s28");
	public static final StringTopic colorChooserType = new StringTopic("rgb", "color_chooser_type", true, "s31");

    /**
     * Workspace (window states) manager class
     */
    public DefaultWorkspace(MainApp app) {
        super(app);
        // Only topics added here are saved, loaded and reset. This order is the order they are
        // written; loading matches by name, so the order does not matter there.
        settingsList.add(perpendicularAtomGuidelines);
        settingsList.add(circularAtomGuidelines);
        settingsList.add(inchGuidelines);
        settingsList.add(halfInchGuidelines);
        settingsList.add(quarterInchGuidelines);
        settingsList.add(cmGuidelines);
        settingsList.add(bondGuidelines);
        settingsList.add(filledRings);
        settingsList.add(moleculeBounds);
        settingsList.add(moleculePerpendicularGuides);
        settingsList.add(marginGuidelines);
        settingsList.add(crosshairs);
        settingsList.add(databaseChoice);
        settingsList.add(excludePdbSearch);
        settingsList.add(maxFileSizeSearch);
        settingsList.add(maxResults);
        settingsList.add(defaultPath);
        settingsList.add(colorChooserType);
        // Filled here so save and load find the choosers. The base class calls this again if the
        // map is empty or its first value is null.
        initFileChoosers();
    }

    @Override
    protected final void initFileChoosers() {
        // These keys are the names written to and matched from the workspace file. Renaming one
        // drops that chooser's saved path on the next load.
        fileChoosers.put("generic", app.getFileChooserManager().genericChooser());
        fileChoosers.put("open", app.getFileChooserManager().openChooser());
        fileChoosers.put("save", app.getFileChooserManager().saveChooser());
        fileChoosers.put("save_image", app.getFileChooserManager().saveImageChooser());
    }

	/**
	 * Refreshes widgets and related panels.
	 */
	@Override
	protected final void refreshWidgets() {
		super.refreshWidgets();
        app.getPalette().refreshAll();
        app.getMainWindow().getPalette().setSelectedIndex(6);
		// No view may exist yet, so the refresh is skipped then.
		if (app.getDocument().getView() != null) {
            app.getDocument().getView().refresh();
		}
	}

	/**
	 * Handles loading quick colors swatch box.
	 */
	@Override
	protected final void loadAdditional(org.jdom2.Element additional) throws DataConversionException {
		// Existing swatches are cleared only when quick_colors is present; otherwise the current
		// colors remain.
		if (additional.getChild("quick_colors") != null) {
			app.getMainWindow().getColorPanel().clearColors();
			org.jdom2.Element colors = additional.getChild("quick_colors");
            List colorElements = colors.getChildren("color");
            for (Iterator i = colorElements.iterator(); i.hasNext();) {
                org.jdom2.Element colorElm = (org.jdom2.Element)i.next();
				// A missing channel defaults to 0 and a missing alpha to 255, so an empty <color/>
				// loads as Color(0, 0, 0, 255). A non-integer value throws, and the caller then
				// stops loading.
				int r = (colorElm.getAttribute("r") == null) ? 0 : colorElm.getAttribute("r").getIntValue();
				int g = (colorElm.getAttribute("g") == null) ? 0 : colorElm.getAttribute("g").getIntValue();
				int b = (colorElm.getAttribute("b") == null) ? 0 : colorElm.getAttribute("b").getIntValue();
				int a = (colorElm.getAttribute("a") == null) ? 255 : colorElm.getAttribute("a").getIntValue();
				Color color = new Color(r, g, b, a);
				app.getMainWindow().getColorPanel().addColor(color, false, false);
			}
		}
	}

	/**
	 * Returns quick colors swatch box element.
	 */
	@Override
	protected final org.w3c.dom.Element saveAdditional(XmlWriter xmlWriter) {
		org.w3c.dom.Element additional = xmlWriter.createElement("additional");
		// save users' quick colors in workspace file
		if (app.getMainWindow().getColorPanel() != null) {
            ArrayList quickColors = app.getMainWindow().getColorPanel().getColors();
			org.w3c.dom.Element colors = xmlWriter.createElement("quick_colors");
            for (Object quickColor : quickColors) {
                Color color = (Color) quickColor;
                org.w3c.dom.Element colorElm = xmlWriter.createElement("color");
                // A null swatch still writes an empty color element, which keeps the count and
                // order. It comes back as opaque black.
                if (color != null) {
                    colorElm.setAttribute("r", Integer.toString(color.getRed()));
                    colorElm.setAttribute("g", Integer.toString(color.getGreen()));
                    colorElm.setAttribute("b", Integer.toString(color.getBlue()));
                    colorElm.setAttribute("a", Integer.toString(color.getAlpha()));
                }
                colors.appendChild(colorElm);
			}
			additional.appendChild(colors);
		}
		return additional;
	}

	/**
	 * Restores default window settings.
	 */
	@Override
	public final void reset() {
		((SpacingLayout)app.getMainWindow().getCanvasArea().getLayout()).setSpacing(700);
		// Revalidate so the canvas lays out with the new spacing.
		app.getMainWindow().getCanvasArea().revalidate();
		app.getMainWindow().getColorPanel().clearColors();
		// Colors are cleared before the base reset, which then resets settings and refreshes
		// widgets.
		super.reset();
	}
	
}
