/*
 * Exercises the template panel, the template dialogs and the group files. Tests pick entries from
 * the built-in groups, place them with the object select tool, and check the atoms, bonds, rings
 * and undo steps that result. Groups are saved into a fresh temporary folder set in start().
 * Dialogs opened by the code under test are answered from outside the blocked call, either by the
 * Timer in answering or by AbbreviationsTest.whileOpen. button, toggle and group find components
 * by text, tool tip or title.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TemplatesTest extends CanvasTest {
	@Override
	@BeforeEach
	void start() throws Exception {
		// AppPaths.TEMPLATES is static, so it is assigned before super.start() for the startup to
		// already use the empty folder. It also resets the file that one test below puts in its
		// place.
		AppPaths.TEMPLATES = Files.createTempDirectory("templates");
		super.start();
	}

	TemplatePanel panel() {
		return app.getTemplateManager();
	}

	/** Answers each message dialog that opens while the action runs: the input text, then yes or OK. */
	void answering(String input, Runnable action) throws Exception {
		// A Swing Timer fires on the event thread. While invokeAndWait is blocked on a modal
		// dialog, that dialog's nested event loop still runs the timer, which is how the dialog
		// gets answered.
		Timer timer = new Timer(100, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					pane.setInputValue(input);
					// YES_OPTION and OK_OPTION are both 0, so this one value closes yes/no dialogs
					// and OK dialogs alike. A null input suits dialogs that ask for no text.
					pane.setValue(JOptionPane.YES_OPTION);
				}
			}
		});
		timer.start();
		SwingUtilities.invokeAndWait(action);
		// Stopping the timer here means a dialog that opens after the action has returned is not
		// answered.
		timer.stop();
	}

	/**
	 * Depth-first search for the first AbstractButton with exactly this text; returns null when
	 * none matches.
	 */
	static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container && button((Container) child, text) != null) {
				return button((Container) child, text);
			}
		}
		return null;
	}

	void pick(String group, String entry) throws Exception {
		SwingUtilities.invokeAndWait(() -> panel().selectTemplate(group, entry, false));
	}

	void placeAt(int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> app.getTools().setActiveTool(app.getTools().getObjectSelectTool()));
		mouse(MouseEvent.MOUSE_MOVED, x, y);
		mouse(MouseEvent.MOUSE_RELEASED, x, y);
	}

	@Test
	void everyBuiltInGroupLoadsWithItsEntries() {
		// There are 13 built-in groups. Each tile panel holds one component per entry, except
		// Nucleotides with one extra component and Cycloalkanes with two, which the subtraction
		// allows for.
		assertEquals(13, panel().templateBox.getItemCount());
		for (int i = 0; i < 13; i++) {
			Template group = (Template) panel().templateBox.getItemAt(i);
			assertTrue(group.getEntryNames().length >= 1, group.getTitle());
			assertEquals(group.getEntryNames().length, group.getPanel().getComponentCount()
					- ("Nucleotides".equals(group.getTitle()) ? 1 : 0) - ("Cycloalkanes".equals(group.getTitle()) ? 2 : 0), group.getTitle());
		}
	}

	Template group(String title) {
		for (int i = 0; i < panel().templateBox.getItemCount(); i++) {
			if (title.equals(((Template) panel().templateBox.getItemAt(i)).getTitle())) {
				return (Template) panel().templateBox.getItemAt(i);
			}
		}
		return null;
	}

	static int[] pixels(Component tile) {
		// The tile is given a fixed 80×80 size, so both tiles are painted over the same area of an
		// RGB image before their pixels are compared.
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(80, 80, java.awt.image.BufferedImage.TYPE_INT_RGB);
		tile.setSize(80, 80);
		tile.paint(image.getGraphics());
		return image.getRGB(0, 0, 80, 80, null, 0, 80);
	}

	@Test
	void eachTileDrawsItsOwnEntry() {
		Component[] tiles = group("Amino Acids").getPanel().getComponents();
		assertFalse(java.util.Arrays.equals(pixels(tiles[0]), pixels(tiles[1])));
	}

	@Test
	void theViewToggleShowsTheViewClicked() throws Exception {
		Template first = (Template) panel().templateBox.getItemAt(0);
		// The toggles are found by their tool tips. currentView must be the very component of the
		// first group: its list for List and its panel for Tile.
		SwingUtilities.invokeAndWait(() -> toggle("List").doClick());
		assertSame(first.getListComponent(), panel().currentView);
		SwingUtilities.invokeAndWait(() -> toggle("Tile").doClick());
		assertSame(first.getPanel(), panel().currentView);
	}

	/**
	 * Only two levels are searched: the content pane's children and their children.
	 */
	AbstractButton toggle(String tip) {
		for (Component c : panel().getContentPane().getComponents()) {
			if (c instanceof Container) {
				for (Component b : ((Container) c).getComponents()) {
					if (b instanceof AbstractButton && tip.equals(((AbstractButton) b).getToolTipText())) {
						return (AbstractButton) b;
					}
				}
			}
		}
		return null;
	}

	@Test
	void pickingAnEntryMakesItTheTemplateAttachedAtItsLeftmostCarbon() throws Exception {
		pick("Amino Acids", "Alanine");
		assertEquals("Alanine", panel().getTemplateName());
		Molecule template = panel().getTemplate();
		Atom chosen = template.getAtoms().get(panel().getSelectedAtomIndex());
		assertEquals("C", chosen.getSymbol());
		for (Atom a : template.getAtoms()) {
			// No carbon may lie left of the chosen one, so the chosen atom is the leftmost carbon;
			// ties are allowed.
			assertTrue(!a.getSymbol().equals("C") || a.getPosition().x >= chosen.getPosition().x);
		}
		assertEquals(template.getAtoms().size(), app.getEditor().getView().pendingTemplate.getAtoms().size());
	}

	@Test
	void placingATemplateAddsItsAtomsAndUndoRemovesThem() throws Exception {
		// Entry names include their HTML markup, so they are matched as exact strings.
		pick("Cycloalkanes", "<html>Cyclohexane <i>C6</i></html>");
		placeAt(200, 200);
		// Cyclohexane adds 6 atoms and 6 bonds, and one undo removes all of them.
		assertEquals(6, app.getDocument().getAtoms().size());
		assertEquals(6, app.getDocument().getBonds().size());
		SwingUtilities.invokeAndWait(() -> app.getUndoManager().undo());
		assertEquals(0, app.getDocument().getAtoms().size());
		placeAt(200, 200);
		assertEquals(1, app.getDocument().getStructures().size());
		// Atom 3 of the replaced ring is the target. Cyclopropane placed at its rounded position
		// shares that atom, giving 6 + 2 atoms in a single structure, and undo removes only the 2
		// new ones.
		Atom joined = app.getDocument().getAtoms().get(3);
		int x = Math.round(joined.getPosition().x), y = Math.round(joined.getPosition().y);
		pick("Cycloalkanes", "<html>Cyclopropane <i>C3</i></html>");
		placeAt(x, y);
		assertEquals(6 + 2, app.getDocument().getAtoms().size());
		assertEquals(1, app.getDocument().getStructures().size());
		SwingUtilities.invokeAndWait(() -> app.getUndoManager().undo());
		assertEquals(6, app.getDocument().getAtoms().size());
	}

	@Test
	void aTemplateJoinsAnAtomInItsOwnShapeAsOneUndoableStep() throws Exception {
		// The drag makes atoms 0 and 1. The cyclopentane placed at atom 1 shares it and adds 4
		// atoms.
		drag(100, 100, 140, 100);
		pick("Cycloalkanes", "<html>Cyclopentane <i>C5</i></html>");
		placeAt(140, 100);
		// a preview elsewhere leaves the history alone
		mouse(MouseEvent.MOUSE_MOVED, 300, 300);
		assertEquals(2 + 4, app.getDocument().getAtoms().size());
		Atom end = app.getDocument().getAtoms().get(1);
		assertEquals(140, end.getPosition().x, 0.5);
		assertEquals(100, end.getPosition().y, 0.5);
		// For a regular pentagon with side L the circumradius is L / (2 sin 36°) ≈ 0.851 L. The
		// centre is the mean of the ring's five atom positions, and every check allows 10% of L.
		float length = AppConfig.defaults.bondLength.value;
		javax.vecmath.Point3f centre = new javax.vecmath.Point3f();
		for (Atom a : end.getRings().get(0).getAtoms()) {
			centre.add(a.getPosition());
		}
		centre.scale(1 / 5f);
		for (Bond b : end.getRings().get(0).getBonds()) {
			assertEquals(length, b.getStartAtom().getPosition().distance(b.getEndAtom().getPosition()), length * 0.1);
		}
		assertEquals(length / (2 * Math.sin(Math.PI / 5)), centre.distance(end.getPosition()), length * 0.1);
		// The first undo takes out the whole template at once, leaving the 2 bond atoms; the
		// second undoes the bond.
		SwingUtilities.invokeAndWait(() -> app.getUndoManager().undo());
		assertEquals(2, app.getDocument().getAtoms().size());
		SwingUtilities.invokeAndWait(() -> app.getUndoManager().undo());
		assertEquals(0, app.getDocument().getAtoms().size());
	}

	@Test
	void savedTemplateReloadsOnceAndTakenGroupNamesAreRefused() throws Exception {
		pick("Functional Groups", "Ester");
		placeAt(100, 100);
		// Saving "Mine" twice, with a refresh after each, leaves MyTemplates.cdt with two entries
		// of that name. A new Template read from the file shows both.
		for (int round = 0; round < 2; round++) {
			SwingUtilities.invokeAndWait(() -> {
				TemplateDialog dialog = new TemplateDialog(app);
				dialog.nameField.setText("Mine");
				button(dialog.getContentPane(), "Save").doClick();
			});
			SwingUtilities.invokeAndWait(() -> panel().refreshTemplates());
		}
		Path file = AppPaths.TEMPLATES.resolve("MyTemplates.cdt");
		Template group = new Template(app, panel(), file);
		assertArrayEquals(new String[] { "Mine", "Mine" }, group.getEntryNames());
		assertFalse(Files.readString(file).contains("Mine\nMine"));
		TemplateBodyReader reader = new TemplateBodyReader();
		reader.read(new StringSource(((TemplateEntry) group.getEntries().get(0)).body));
		// The saved body is the ester placed above, and it reads back as one molecule of 5 atoms.
		assertEquals(5, reader.getMolecules().get(0).getAtoms().size());

		// A one-element array lets the dialog built inside the lambda be used after it.
		TemplateDialog[] dialog = new TemplateDialog[1];
		SwingUtilities.invokeAndWait(() -> dialog[0] = new TemplateDialog(app));
		int groups = dialog[0].groupBox.getItemCount();
		// "My Templates" is refused because its group already exists, so the box keeps its count.
		// "Other Group" is added, and its file name drops the space.
		answering("My Templates", () -> button(dialog[0].getContentPane(), "New Group...").doClick());
		assertEquals(groups, dialog[0].groupBox.getItemCount());
		answering("Other Group", () -> button(dialog[0].getContentPane(), "New Group...").doClick());
		assertEquals(groups + 1, dialog[0].groupBox.getItemCount());
		assertTrue(Files.exists(AppPaths.TEMPLATES.resolve("OtherGroup.cdt")));
	}

	@Test
	void aTemplateThatCantBeSavedIsReported() throws Exception {
		pick("Functional Groups", "Ester");
		placeAt(100, 100);
		// a file where the folder of the groups should be
		AppPaths.TEMPLATES = Files.createTempFile("templates", ".cdt");
		// The flag is set only if a dialog titled "Template Not Saved" appears while the save
		// runs.
		boolean[] told = new boolean[1];
		AbbreviationsTest.whileOpen("Template Not Saved", d -> {
			told[0] = true;
			((JOptionPane) d.getContentPane().getComponent(0)).setValue(JOptionPane.OK_OPTION);
		}, () -> {
			TemplateDialog dialog = new TemplateDialog(app);
			dialog.nameField.setText("Mine");
			button(dialog.getContentPane(), "Save").doClick();
		});
		assertTrue(told[0]);
	}

	@Test
	void entriesThatCantBeReadOrHoldNoAtomsLoadWithoutFailing() throws Exception {
		pick("Functional Groups", "Ester");
		Molecule ester = panel().getTemplate();
		// The unreadable body leaves the current template unchanged; answering dismisses any
		// dialog the load shows.
		answering(null, () -> panel().loadTemplate("Unreadable", "not a template", false, false));
		assertSame(ester, panel().getTemplate());
		// A V2000 molfile whose counts line has zero atoms and zero bonds loads as an empty
		// template, not as an error.
		SwingUtilities.invokeAndWait(() -> panel().loadTemplate("Empty",
				"  template\n\n\n  0  0  0  0  0  0  0  0  0  0999 V2000\nM  END\n", false, false));
		assertTrue(panel().getTemplate().getAtoms().isEmpty());
	}

	@Test
	void removingAnEntryAndAcceptingSavesTheGroupWithoutIt() throws Exception {
		pick("Functional Groups", "Amide");
		placeAt(100, 100);
		SwingUtilities.invokeAndWait(() -> {
			// The "Kept" group gets two one-atom entries, N and O, and is written to Kept.cdt
			// before the manage dialog opens.
			Template group = panel().createUserTemplate("Kept");
			group.addEntry("First", "  template\n\n  1  0  0  0  0  0  0  0  0  0999 V2000\n"
					+ "    0.0000    0.0000    0.0000 N   0  0\nM  END\n");
			group.addEntry("Second", "  template\n\n  1  0  0  0  0  0  0  0  0  0999 V2000\n"
					+ "    0.0000    0.0000    0.0000 O   0  0\nM  END\n");
			panel().saveUserTemplates();
		});
		ManageTemplatesDialog[] dialog = new ManageTemplatesDialog[1];
		SwingUtilities.invokeAndWait(() -> dialog[0] = new ManageTemplatesDialog(app));
		JList list = (JList) ((javax.swing.JScrollPane) dialog[0].getContentPane().getComponent(0)).getViewport().getView();
		assertEquals(2, list.getModel().getSize());
		SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(0));
		// Remove asks for confirmation, which answering accepts. Only Accept then writes the group
		// back without "First".
		answering(null, () -> button(dialog[0].getContentPane(), "Remove").doClick());
		SwingUtilities.invokeAndWait(() -> button(dialog[0].getContentPane(), "Accept").doClick());
		String saved = Files.readString(AppPaths.TEMPLATES.resolve("Kept.cdt"));
		assertFalse(saved.contains("First"));
		assertTrue(saved.contains("Second"));
		assertNotNull(panel().getTemplate());
	}
}
