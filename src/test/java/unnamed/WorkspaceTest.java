/*
 * Tests settings, the Preferences tabs and the workspace file. Values are changed in static
 * settings or through tab widgets, saved with save(null) to a workspace file inside a JUnit
 * temporary folder, changed again, and then loaded back with load(null). The settings are static
 * and outlive each MainApp, so defaults() resets every one after each test. Frame bounds depend on
 * the windowing system, so those checks call settle() and retry until the bounds arrive.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Settings, the Preferences dialog, and saving and restoring the workspace. */
class WorkspaceTest {
	@TempDir
	Path folder;
	private MainApp app;

	@BeforeEach
	void start() throws Exception {
		// The static workspace path is pointed into the temporary folder before MainApp is
		// constructed.
		AppPaths.workspaceFile = folder.resolve("workspace.xml");
		SwingUtilities.invokeAndWait(() -> app = new MainApp());
	}

	@AfterEach
	void defaults() {
		// settingsList is raw, so each entry is cast before it is reset.
		for (Object setting : app.getWorkspace().settingsList) {
			((Setting) setting).reset();
		}
	}

	/** Lets the X server answer the window moves already made; without a window manager it answers late. */
	private static void settle() throws Exception {
		// sync() flushes pending toolkit requests. The sleep gives the display time to answer, and
		// the empty round trip runs the events queued meanwhile.
		java.awt.Toolkit.getDefaultToolkit().sync();
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(() -> { });
	}

	/**
	 * Depth-first search returning the first component of the type, or null.
	 */
	private static <T extends Component> T find(Container in, Class<T> type) {
		for (Component c : in.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	void aSettingChangedInATabIsKeptAfterSaveAndLoad() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			SaveSettingsPanel tab = new SaveSettingsPanel(app);
			// The first SettingCheckBox in the tab is taken to be autosave, which starts checked.
			// After the click, apply() writes false into the setting.
			SettingCheckBox autosave = find(tab, SettingCheckBox.class);
			assertTrue(autosave.isSelected());
			autosave.doClick();
			tab.apply();
		});
		assertFalse(Settings.AUTOSAVE_ENABLED.value);
		// The tag is set directly. The values changed after the save must be overwritten by load.
		Settings.EPS_CHEMNUM_TAG.value = "TAG";
		SwingUtilities.invokeAndWait(() -> app.getWorkspace().save(null));
		Settings.AUTOSAVE_ENABLED.value = true;
		Settings.EPS_CHEMNUM_TAG.value = "TMP";
		SwingUtilities.invokeAndWait(() -> app.getWorkspace().load(null));
		assertFalse(Settings.AUTOSAVE_ENABLED.value);
		assertEquals("TAG", Settings.EPS_CHEMNUM_TAG.value);
	}

	@Test
	void saveThenLoadRestoresTheFrameViewSettingsAndQuickColours() throws Exception {
		SwingUtilities.invokeAndWait(() -> app.getMainWindow().getFrame().pack());
		settle();
		SwingUtilities.invokeAndWait(() -> {
			app.getMainWindow().getFrame().setBounds(40, 30, 800, 600);
			DefaultWorkspace.crosshairs.value = true;
			DefaultWorkspace.maxResults.value = 7;
			app.getMainWindow().getColorPanel().addColor(new Color(10, 20, 30), true, true);
			app.getWorkspace().save(null);
		});
		String xml = Files.readString(AppPaths.workspaceFile);
		// The file records compatibility="6". A later test shows that a file with any other value
		// is not applied at all.
		assertTrue(xml.contains("compatibility=\"6\""));
		SwingUtilities.invokeAndWait(() -> {
			// at its packed size the frame isn't resized by the pack that load starts with, which a
			// server without a window manager may otherwise apply after the restored size
			app.getMainWindow().getFrame().pack();
			app.getMainWindow().getFrame().setLocation(0, 0);
			DefaultWorkspace.crosshairs.value = false;
			DefaultWorkspace.maxResults.value = 100;
			app.getMainWindow().getColorPanel().clearColors();
		});
		settle();
		SwingUtilities.invokeAndWait(() -> app.getWorkspace().load(null));
		settle();
		// This retries settle() up to 30 times, about 9 s or more in total, until the restored
		// bounds show up.
		for (int i = 0; i < 30 && !app.getMainWindow().getFrame().getBounds().equals(new Rectangle(40, 30, 800, 600)); i++) {
			settle();
		}
		assertEquals(new Rectangle(40, 30, 800, 600), app.getMainWindow().getFrame().getBounds());
		assertTrue(DefaultWorkspace.crosshairs.value);
		assertEquals(7, DefaultWorkspace.maxResults.value);
		assertEquals(new Color(10, 20, 30), app.getMainWindow().getColorPanel().getColors().get(0));
		assertEquals(6, app.getMainWindow().getPalette().getSelectedIndex());
		// a colour saved without alpha comes back opaque, not invisible
		Files.writeString(AppPaths.workspaceFile, xml.replaceAll(" a=\"255\"", ""));
		SwingUtilities.invokeAndWait(() -> app.getWorkspace().load(null));
		assertEquals(255, app.getMainWindow().getColorPanel().getColors().get(0).getAlpha());
	}

	@Test
	void aFileOfAnotherCompatibilityChangesNothing() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			DefaultWorkspace.crosshairs.value = true;
			app.getMainWindow().getFrame().setBounds(40, 30, 800, 600);
			app.getWorkspace().save(null);
		});
		// With compatibility 5 the load applies nothing, so crosshairs and bounds keep the values
		// set just before it.
		Files.writeString(AppPaths.workspaceFile, Files.readString(AppPaths.workspaceFile).replace("compatibility=\"6\"", "compatibility=\"5\""));
		SwingUtilities.invokeAndWait(() -> {
			DefaultWorkspace.crosshairs.value = false;
			app.getMainWindow().getFrame().setBounds(0, 0, 300, 200);
			app.getWorkspace().load(null);
		});
		assertFalse(DefaultWorkspace.crosshairs.value);
		assertEquals(new Rectangle(0, 0, 300, 200), app.getMainWindow().getFrame().getBounds());
	}

	@Test
	void resetRestoresTheDefaults() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			DefaultWorkspace.crosshairs.value = true;
			DefaultWorkspace.databaseChoice.value = "Other";
			Settings.IMAGE_RESOLUTION.value = 72;
			app.getMainWindow().getColorPanel().addColor(Color.RED, true, true);
			app.getFileChooserManager().saveChooser().setPath(folder);
			// reset must restore every changed value: crosshairs off, PubChem, 300 resolution, no
			// quick colours and the default save folder.
			app.getWorkspace().reset();
		});
		assertFalse(DefaultWorkspace.crosshairs.value);
		assertEquals("PubChem", DefaultWorkspace.databaseChoice.value);
		assertEquals(300, Settings.IMAGE_RESOLUTION.value);
		assertTrue(app.getMainWindow().getColorPanel().getColors().isEmpty());
		assertEquals(Path.of(AppConstants.defaultDir), app.getFileChooserManager().saveChooser().getPath());
	}

	@Test
	void resetHidesTheWidgetsButKeepsTheirButtonAndDocksTheToolbarLeft() throws Exception {
		Component bar = app.getToolbox().getLeftToolbar().getComponent();
		Container pane = app.getMainWindow().getFrame().getContentPane();
		SwingUtilities.invokeAndWait(() -> {
			app.getToolbox().getToggle().doClick();
			// The toolbar is moved to EAST first, so the check below shows that reset puts it back
			// at WEST.
			pane.add(bar, java.awt.BorderLayout.EAST);
			app.getWorkspace().reset();
		});
		assertTrue(app.getToolbox().getToggle().isVisible());
		assertFalse(app.getToolbox().getToggle().isSelected());
		assertTrue(app.getWidgets().getVisiblePanels().isEmpty());
		assertEquals(java.awt.BorderLayout.WEST, ((java.awt.BorderLayout) pane.getLayout()).getConstraints(bar));
	}

	@Test
	void turningAutoSizeOffEnablesTheSizeFieldsAndApplyKeepsThemInStep() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ImageSettingsPanel tab = new ImageSettingsPanel();
			// apply() with auto size on leaves the size field disabled.
			tab.apply();
			assertFalse(tab.forceSizeField.isEnabled());
			SettingCheckBox autoSize = find(tab, SettingCheckBox.class);
			// The click writes the setting immediately, without apply, and enables both size
			// controls.
			autoSize.doClick();
			assertFalse(Settings.IMAGE_AUTO_SIZE.value);
			assertTrue(tab.forceSizeField.isEnabled());
			assertTrue(tab.scaleToFitBox.isEnabled());
			// the Preferences dialog's Apply runs every tab's apply()
			Settings.IMAGE_AUTO_SIZE.value = true;
			BaseDialog dialog = MainWindow.createPreferences(app);
			JTabbedPane pages = find(dialog, JTabbedPane.class);
			// The dialog has four tabs, with Images third at index 2.
			assertEquals(4, pages.getTabCount());
			assertEquals("Images", pages.getTitleAt(2));
			ImageSettingsPanel shown = find((Container) pages.getComponentAt(2), ImageSettingsPanel.class);
			find(shown, SettingCheckBox.class).doClick();
			assertTrue(shown.forceSizeField.isEnabled());
			// The setting is forced back on behind the tab's back, so only Apply's apply() can
			// bring the field into step and disable it again.
			Settings.IMAGE_AUTO_SIZE.value = true;
			// The dialog's buttons are searched in the content pane's second child.
			for (Component c : ((Container) dialog.getContentPane().getComponent(1)).getComponents()) {
				if (c instanceof JButton && ((JButton) c).getText().equals("Apply")) {
					((JButton) c).doClick();
				}
			}
			assertFalse(shown.forceSizeField.isEnabled());
			dialog.dispose();
		});
	}
}
