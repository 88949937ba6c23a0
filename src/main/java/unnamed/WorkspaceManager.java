/*
 * Saves window layout to the XML file at AppPaths.workspaceFile and restores it from there: frame
 * bounds and maximized state, the left toolbar position, file chooser paths, widget panels,
 * registered Setting objects and an extra subclass element. save tags the root with compatibility
 * 6, and load ignores any file that does not carry exactly that value, so the two must change
 * together. Subclasses fill fileChoosers in initFileChoosers, which both methods call lazily, and
 * add their own data through saveAdditional and loadAdditional. reset puts frame, toolbar,
 * choosers, panels and settings back to defaults in memory without touching the file.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jdom2.DataConversionException;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.input.sax.XMLReaders;

/**
 * Workspace (window state) management.
 */
public abstract class WorkspaceManager {


	protected final AppContext app;

	/**
	 * Raw map from chooser name to FileChooser; save writes each key as a name attribute, and load
	 * matches saved entries back on that key.
	 */
	protected final HashMap fileChoosers = new HashMap<>();

    /**
     * Setting objects, each saved as one child of settings and reloaded by matching its name.
     */
    public final ArrayList settingsList = new ArrayList<>();

    public WorkspaceManager(MainApp app) {
        this.app = app;
    }

    /**
	 * Checks if workspace file exists and if it does, applies settings etc.
	 */
	public final void load(String variant) {
		Path src;
        // A missing file leaves the current state unchanged. Any other failure, such as malformed
        // XML or a missing required attribute, is printed by the catch below and stops loading at
        // that point, so sections applied before it stay applied.
        if (Files.exists(src = AppPaths.workspaceFile)) {
            try (BufferedReader reader = Files.newBufferedReader(src)) {
                SAXBuilder builder = new SAXBuilder(XMLReaders.NONVALIDATING);
                // do not resolve external entities or DTDs
                builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                Document doc = builder.build(reader);
				Element root = doc.getRootElement();
				// The value must equal the string save writes; on any other version the whole file
				// is skipped.
				if (root.getAttribute("compatibility") == null || !root.getAttributeValue("compatibility").equals("6")) {
					return;
				}

				// Becomes true only when the saved frame lies off every screen and is reset to its
				// default placement; restoring the toolbar position and the widget panel bounds is
				// then skipped.
				boolean boundsSuccessful = false;
				if (root.getChild("frame") != null) {
					// Set whenever a frame element exists, even if its bounds are rejected below.
					WindowState.restored = true;
					JFrame appFrame = app.getMainWindow().getFrame();
					// pack makes the frame displayable and lays it out before the saved size and
					// location replace the packed bounds.
					appFrame.pack();
                    Element frame = root.getChild("frame");
					int x = frame.getAttribute("x").getIntValue();
					int y = frame.getAttribute("y").getIntValue();
					int w = frame.getAttribute("width").getIntValue();
                    int h = frame.getAttribute("height").getIntValue();
					appFrame.setSize(new Dimension(w, h));
					appFrame.setLocation(x, y);
					appFrame.validate();
					GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
					// check if new frame's location/size is at least
					// partially within the bounds of the screen(s)
					boolean onScreen = false;
                    // Example: with one 1920x1080 screen at the origin, saved bounds (3000, 100,
                    // 800, 600) meet no screen, so onScreen stays false; at x 1800 they overlap by
                    // 120 pixels and are kept.
                    Rectangle newBounds = new Rectangle(x, y, w, h);
                    for (GraphicsDevice screen : devices) {
                        Rectangle bounds = screen.getDefaultConfiguration().getBounds();
                        if (bounds.intersects(newBounds)) {
                            onScreen = true;
                            break;
                        }
                    }
					if (!onScreen) {
						// Falls back to the packed size placed through PopupTrigger.place, the
						// same placement reset uses.
						appFrame.pack();
						PopupTrigger.place(appFrame, -100, 0);
						appFrame.validate();
						boundsSuccessful = true;
					}
					else {
						// Maximizing is applied only for bounds kept on screen, and only after the
						// saved size and location are set.
						if (frame.getAttribute("expanded") != null && frame.getAttribute("expanded").getBooleanValue()) {
							appFrame.setExtendedState(Frame.MAXIMIZED_BOTH);
						}
					}
				}
				
				// Only left_toolbar is read. save writes it only while the toolbar is shown, so a
				// hidden toolbar keeps its current position here.
				if ((root.getChild("toolbars") != null) && (!boundsSuccessful)) {
                    Element toolbars = root.getChild("toolbars");
					if (toolbars.getChild("left_toolbar") != null) {
                        Element toolbar = toolbars.getChild("left_toolbar");
                        int tbx = toolbar.getAttribute("x").getIntValue();
						int tby = toolbar.getAttribute("y").getIntValue();
						app.getToolbox().getLeftToolbar().setPosition(new Point(tbx, tby));
					}
				}
				
				if (root.getChild("filechoosers") != null) {
					// if fileChoosers HashMap hasn't been initialized, then initialize it by subclass implementation
					if (fileChoosers.isEmpty() || fileChoosers.values().iterator().next() == null) {
						initFileChoosers();
					}
                    Element choosers = root.getChild("filechoosers");

                    List<Element> chooserList = choosers.getChildren("filechooser");
                    for (Element element : chooserList) {
                        // Saved names with no registered chooser are ignored. A known name without
                        // a path attribute makes Paths.get fail, which ends loading through the
                        // outer catch.
                        if (fileChoosers.containsKey(element.getAttributeValue("name"))) {
                            FileChooser chooser = (FileChooser) fileChoosers.get(element.getAttributeValue("name"));
                            chooser.setPath(Paths.get(element.getAttributeValue("path")));
                        }
                    }
                }
				
				if (root.getChild("widgets") != null) {
                    Element widgets = root.getChild("widgets");
					if (widgets.getAttribute("expanded") != null && widgets.getAttribute("expanded").getBooleanValue()) {
						// Queued on the event dispatch thread, so the toggle fires after the
						// current event completes rather than partway through loading.
						EventQueue.invokeLater(new ExpandWidgetsTask(this));
					}
					// On a frame that is already showing, every panel is hidden before the saved
					// set is collected again.
					if (app.getMainWindow().getFrame().isShowing()) {
						if (app.getWidgets() != null) {
                            for (BasePanel panel : app.getWidgets().getPanels()) {
                                panel.setVisible(false);
                            }
						}
					}
					if (app.getWidgets() != null) {
						// retrieve list of widgets saved in workspace file
                        List widgetsData = widgets.getChildren("widget");
						// Each saved widget is matched to a panel by title, and unmatched names
						// are skipped. Only elements carrying visible are restored; save writes
						// that attribute, with bounds, only for panels that were visible.
						for (Iterator i = widgetsData.iterator(); i.hasNext();) {
                            Element widget = (Element) i.next();
							String name = widget.getAttributeValue("name");
                            BasePanel loadingPanel = null;
                            // first find panel corresponding to this data section
                            for (BasePanel panel : app.getWidgets().getPanels()) {
                                if (name.equals(panel.getTitle())) {
                                    loadingPanel = panel;
                                    break;
                                }
                            }

                            if ((!boundsSuccessful) && (loadingPanel != null)) {
                                if (widget.getAttribute("visible") != null) {
                                    if (widget.getAttribute("expanded") != null && widget.getAttribute("expanded").getBooleanValue()) {
                                        loadingPanel.expand();
                                    }
                                    // width, height, x and y are required whenever visible is
                                    // present; a missing one ends loading through the outer catch.
                                    loadingPanel.setSize(new Dimension(widget.getAttribute("width").getIntValue(), widget.getAttribute("height").getIntValue()));
                                    loadingPanel.setLocation(widget.getAttribute("x").getIntValue(), widget.getAttribute("y").getIntValue());
                                    app.getWidgets().getVisiblePanels().add(loadingPanel);
                                }
                            }
						}
                        // If no panel was restored, including when boundsSuccessful skipped them
                        // all, the default panels are shown; otherwise the restored set is laid
                        // out, but only on a showing frame.
                        if (app.getWidgets().getVisiblePanels().isEmpty()) {
                            app.getWidgets().showDefaults(true);
                        }
                        else if (app.getMainWindow().getFrame().isShowing()) {
                            app.getWidgets().layoutPanels();
                        }
					}
				}
				
				if (root.getChild("settings") != null) {
                    Element settings = root.getChild("settings");
                    List settingsData = settings.getChildren();

                    // Each child is offered to every Setting with the same name, so unknown names
                    // are ignored, and settings that share a name each load the same element.
                    for (Object object : settingsData) {
                        Element element = (Element) object;
                        String name = element.getAttributeValue("name");
                        for (Object anotherObject : settingsList) {
                            Setting setting = (Setting) anotherObject;
                            if (setting.getName().equals(name)) {
                                setting.load(element);
                            }
                        }
                    }
                }
				
				if (root.getChild("additional") != null) {
					loadAdditional(root.getChild("additional"));
				}

				// Runs last, so panels refresh against the fully applied settings and additional
				// data.
				refreshWidgets();
			}
            catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles loading info specific to implementation.
	 */
	protected abstract void loadAdditional(Element additional) throws DataConversionException;
	
	/**
	 * Must put one FileChooser per name into fileChoosers. load and save call it when the map is
	 * empty or its first value is null.
	 */
	protected abstract void initFileChoosers();
	
	/**
	 * Refreshes all widgets.
	 */
	protected void refreshWidgets() {
        if (app.getWidgets() != null) {
            for (BasePanel panel : app.getWidgets().getPanels()) {
                panel.refresh();
            }
        }
	}
	
	/**
	 * Stores any workspace settings to XML file.
	 */
	public final void save(String variant) {
		// Overwrites the file on each save. load finds sections by element name, so the order in
		// which they are written here does not matter to it.
		Path workspaceFile = AppPaths.workspaceFile;
        try (BufferedWriter writer = Files.newBufferedWriter(workspaceFile)) {
			XmlWriter xmlWriter = new XmlWriter(writer);
			org.w3c.dom.Element root = xmlWriter.createRoot("workspace");
			// workspace file format compatibility version
			root.setAttribute("compatibility", "6");
			// window state & extended state
            org.w3c.dom.Element frame = xmlWriter.createElement("frame");
            JFrame appFrame = app.getMainWindow().getFrame();
			frame.setAttribute("x", Integer.toString(appFrame.getLocation().x));
			frame.setAttribute("y", Integer.toString(appFrame.getLocation().y));
			frame.setAttribute("width", Integer.toString(appFrame.getWidth()));
			frame.setAttribute("height", Integer.toString(appFrame.getHeight()));
			// Written only for a fully maximized frame, which is the only state load restores.
			if (appFrame.getExtendedState() == JFrame.MAXIMIZED_BOTH) {
				frame.setAttribute("expanded", Boolean.toString(true));
			}
			GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice device = env.getDefaultScreenDevice();
			if (device != null) {
				// Records whether the frame is the default screen's full-screen window.
				if (device.getFullScreenWindow() == appFrame) {
					frame.setAttribute("full", Boolean.toString(true));
				}
			}
			root.appendChild(frame);
			
			// save toolbars state
			org.w3c.dom.Element toolbars = xmlWriter.createElement("toolbars");
			// When the toolbar is absent or hidden, the toolbars element stays empty and load
			// leaves the toolbar where it is.
			if (app.getToolbox().getLeftToolbar() != null && app.getToolbox().getLeftToolbar().isShown()) {
				org.w3c.dom.Element leftToolbar = xmlWriter.createElement("left_toolbar");
				// always store most up to date location
				Point location = SwingUtilities.windowForComponent(app.getToolbox().getLeftToolbar().getComponent()).getLocation();	
				leftToolbar.setAttribute("x", Integer.toString(location.x));
				leftToolbar.setAttribute("y", Integer.toString(location.y));
				toolbars.appendChild(leftToolbar);
			}
			root.appendChild(toolbars);
			
			// save most recent paths of chosen file & folder directories
            // if fileChoosers HashMap hasn't been initialized, then initialize it by subclass implementation
            if (this.fileChoosers.isEmpty() || this.fileChoosers.values().iterator().next() == null) {
                initFileChoosers();
            }
			org.w3c.dom.Element fileChoosers = xmlWriter.createElement("filechoosers");
            for (Object o : this.fileChoosers.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                org.w3c.dom.Element fileChooser = xmlWriter.createElement("filechooser");
                fileChooser.setAttribute("name", (String) entry.getKey());
                // Stored as an absolute path, so the value load passes to Paths.get does not
                // depend on the working directory.
                fileChooser.setAttribute("path", ((FileChooser) entry.getValue()).getPath().toAbsolutePath().toString());
                fileChoosers.appendChild(fileChooser);
            }
			root.appendChild(fileChoosers);
			
			// save widget "panel" state
			org.w3c.dom.Element widgets = xmlWriter.createElement("widgets");
			// only save widget state if the widgets and the expand toggle are initialized
            if (app.getWidgets() != null && app.getToolbox().getToggle() != null) {
				widgets.setAttribute("expanded", Boolean.toString(app.getToolbox().getToggle().isSelected()));
                for (BasePanel panel : app.getWidgets().getPanels()) {
                    org.w3c.dom.Element widget = xmlWriter.createElement("widget");
                    widget.setAttribute("name", panel.getTitle());
                    // Hidden panels get only a name, so load leaves them out of the visible set.
                    if (panel.isVisible()) {
                        widget.setAttribute("visible", "true");
                        widget.setAttribute("x", Integer.toString(panel.getLocation().x));
                        widget.setAttribute("y", Integer.toString(panel.getLocation().y));
                        widget.setAttribute("width", Integer.toString(panel.getWidth()));
                        widget.setAttribute("height", Integer.toString(panel.getHeight()));
                        widget.setAttribute("expanded", Boolean.toString(panel.isExpanded()));
                    }
                    widgets.appendChild(widget);
                }
			}
			root.appendChild(widgets);

			// optional: save settings specific to implementation
			org.w3c.dom.Element additional = saveAdditional(xmlWriter);
			if (additional != null) {
				root.appendChild(additional);
			}
			
			// all application settings in single "settings" element
			org.w3c.dom.Element settings = xmlWriter.createElement("settings");
			for (Object anotherObject : settingsList) {
                Setting setting = (Setting) anotherObject;
                // Each element must carry a name attribute equal to getName(), because load
                // matches on that attribute.
                settings.appendChild(setting.save(xmlWriter));
			}
			root.appendChild(settings);
			// Called inside the try, so it runs before try-with-resources closes the writer; only
			// IOException is caught here.
			xmlWriter.finish();
		}
        catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Saves settings specific to sub-class implementation.
	 */
	protected abstract org.w3c.dom.Element saveAdditional(XmlWriter xmlWriter);
	
	/**
	 * Changes in-memory state only; the file keeps the old layout until the next save.
	 */
	public void reset() {
		JFrame appFrame = app.getMainWindow().getFrame();
		appFrame.pack();
		PopupTrigger.place(appFrame, -100, 0);
		
		boolean initialized = WindowState.initialized;
		appFrame.validate();
		// hide toolbar
		if (app.getToolbox().getLeftToolbar() != null) {
			app.getToolbox().getLeftToolbar().hide();
		}

		// Choosers not yet created by initFileChoosers are not created here; only existing entries
		// get the default directory.
		Path path = Paths.get(AppConstants.defaultDir);
		for (FileChooser fileChooser : (Collection<FileChooser>) fileChoosers.values()) {
			fileChooser.setPath(path);
		}

		// clear saved widgets
		if (app.getToolbox().getToggle() != null && app.getWidgets() != null) {
			// The toggle is deselected and hidden without fire, so its action does not run here,
			// unlike in ExpandWidgetsTask.
			app.getToolbox().getToggle().setSelected(false);
			app.getToolbox().getToggle().getComponent().setVisible(false);
            for (BasePanel panel : app.getWidgets().getPanels()) {
                panel.resetPanel();
                // Panels left expanded after resetPanel are collapsed before the single layout
                // pass that follows.
                if (panel.isExpanded()) {
                    panel.collapse();
                }
            }
            app.getWidgets().layoutPanels();
		}

        // Each setting restores its own default; widgets and the application are then refreshed
        // against the reset values.
        for (Object o : settingsList) {
            Setting setting = (Setting) o;
            setting.reset();
        }

		refreshWidgets();
		app.refresh();
	}
	

	
}
