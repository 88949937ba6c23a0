/*
 * Loads one structure template set from a text file or a bundled resource and builds two views of
 * its entries: a selectable list and a grid panel of thumbnails with section headers. The text is
 * a title line followed by records separated by "$$$$" lines, and each record begins with its
 * entry title; toText writes the same format back. Construction runs load, which runs createList
 * and then buildPanel, so both views reflect the entries at load time. addEntry and removeEntry
 * don't rebuild them.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public final class Template implements Comparable {
	private final AppContext context;
	final TemplatePanel selector;
	private String title;
	private final String templateName;
	private Path file;
	/**
	 * Raw list of TemplateEntry, recreated empty at the start of every load.
	 */
	ArrayList entries;
	TemplateList list;
	private JComponent listComponent;
	private JComponent panel;

	public Template(final AppContext context, final TemplatePanel selector, final Path file) {
		this.context = context;
		this.selector = selector;
		this.file = file;
		// The template name is the file name without its extension; the path is kept so that load
		// reads from disk.
		templateName = FileUtil.removeExtension(file.getFileName().toString());
		load();
	}

	public Template(final AppContext context, final TemplatePanel selector, final String name) {
		this.context = context;
		this.selector = selector;
		templateName = name;
		load();
	}

	public final void addEntry(String title, final String string) {
		// A dollar sign in a title is replaced because "$$$$" is the record separator in the saved
		// text.
		if (title.contains("$")) {
			title = title.replace("$", "_");
		}
		entries.add(new TemplateEntry(title, string));
		// The list and panel are not rebuilt here, so they show the new entry only after load runs
		// again.
		Collections.sort(entries);
	}

	@Override
	public final int compareTo(final Object o) {
		if (o instanceof Template) {
			return title.compareTo(((Template) o).title);
		}
		throw new ClassCastException("A Template object is expected.");
	}

	private void createList() {
		list = new TemplateList();
		// The list holds an array copied from the entries now, so later changes to entries don't
		// reach it.
		list.setListData((TemplateEntry[]) entries.toArray(new TemplateEntry[entries.size()]));
		list.addMouseListener(new TemplateMouseListener(this));
		list.addKeyListener(new TemplateKeyListener(this));
		list.setSelectedIndex(0);
		listComponent = list;
	}

	private void buildPanel() {
		final JPanel panel = new JPanel(new GridBagLayout());
		final LayoutConstraints c = new LayoutConstraints(5);
		JLabel label;
		int column = 0;

		final TemplateBodyReader reader = new TemplateBodyReader();
		reader.setTemplateMode(true);

		// The SugarsBase template is not shown as thumbnails. It generates the text of a hexose
		// template and shows it in a popup, leaving the panel empty.
		if ("SugarsBase".equals(title)) {
			System.err.println("Creating the sugars template, remove for production build.");
			final StringBuilder sb = new StringBuilder();
			final String[] hexoses = {"Allose", "Altrose", "Glucose", "Mannose", "Gulose", "Idose", "Galactose", "Talose"};
			for (int t = 0; t < hexoses.length; t++) {
				for (int i = 0; i < entries.size(); i++) {
					// Entry 1 is used only for the first four hexoses (t 0 to 3) and entry 2 only
					// for the last four (t 4 to 7); every other entry is used for each hexose.
					if (i != 1 || t <= 3) {
						if (i != 2 || t >= 4) {
							final TemplateEntry s = (TemplateEntry) entries.get(i);
							try (final StringSource source = new StringSource(s.body)) {
								reader.read(source);
							} catch (final Exception ex) {
								new ErrorDialog(MessageLevel.ERROR, new TemplateErrorMessage(), context.getMainWindow().getFrame(), null).showDialog();
							}
							final Structure model2 = (Structure) reader.getMolecules().get(0);
							final String string = Integer.toString(t + 1);
							// numbered positions become oxygen for the current sugar, hydrogen otherwise
							for (final EditorAtom a : (ArrayList<EditorAtom>) model2.getAtoms()) {
								AtomLabel label2;
								// For t = 0 the number is "1", so a label "1,3" becomes O and a
								// label "2,4" becomes H. Labels without a comma are left alone.
								if ((label2 = a).getText().contains(",")) {
									if (label2.getText().contains(string)) {
										label2.setText(Element.OXYGEN.getSymbol());
									} else {
										label2.setText(Element.HYDROGEN.getSymbol());
									}
								}
							}
							final TemplateBodyReader newReader = new TemplateBodyReader();
							newReader.setTemplateMode(true);
							StringWriter writer = null;
							try (BufferedWriter writer2 = new BufferedWriter(writer = new StringWriter());) {
								newReader.write(writer2, "", model2.getAtoms(), model2.getBonds(), RenderMode.DEFAULT, new WriteOptions(), null);
								// Each generated record starts with an HTML title line such as
								// "<html>Allose <i>title</i></html>", the form from which the
								// Sugars (Hexoses) header code later cuts the sugar name.
								sb.append("<html>" + hexoses[t] + " <i>" + s.title + "</i></html>\n");
							} catch (final IOException | InvalidFormatException | UnsupportedFormatException | ParseException ex) {
								ex.printStackTrace();
							}
							// An empty writer means the write failed, so no record or separator is
							// added.
							if (writer.toString().length() != 0) {
								sb.append(writer.toString());
								sb.append("$$$$\n");
							}
						}
					}
				}
			}
			PopupTrigger.showText("Templates", sb.toString(), context.getMainWindow().getFrame(), false);
		} else {
			for (final Object object : entries) {
				TemplateThumbnail cell;
				final TemplateEntry entry = (TemplateEntry) object;
				try (final StringSource source = new StringSource(entry.body)) {
					reader.read(source);
				} catch (final Exception ex) {
					new ErrorDialog(MessageLevel.ERROR, new TemplateErrorMessage(), context.getMainWindow().getFrame(), null).showDialog();
				}
				// Headers span the rest of the row (REMAINDER) and have zero vertical weight. The
				// title-specific cases below choose when a header is inserted.
				if ("Amino Acids".equals(title)) {
					if (entry.title.contains("<b>")) {
						label = new JLabel(entry.title);
						c.fill = GridBagConstraints.HORIZONTAL;
						c.weighty = 0.0;
						c.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(label, c);
						c.nextRow();
					}
				} else if ("Sugars (Hexoses)".equals(title)) {
					if (column == 0) {
						// At the start of each row the header is the sugar name. For "<html>Allose
						// <i>...</i></html>", index 6 skips "<html>" and the first space ends the
						// name, giving "Allose".
						label = new JLabel(entry.title.substring(6, entry.title.indexOf(' ')));
						c.fill = GridBagConstraints.HORIZONTAL;
						c.weighty = 0.0;
						c.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(label, c);
						c.nextRow();
					}
				} else if ("Sugars (Other Monosaccharides)".equals(title)) {
					// Headers here depend on entry positions 0, 1 and 3, which works only because
					// load keeps this template in file order.
					if (entries.indexOf(entry) == 0) {
						label = new JLabel("Trioses");
						c.fill = GridBagConstraints.HORIZONTAL;
						c.weighty = 0.0;
						c.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(label, c);
						c.nextRow();
					} else if (entries.indexOf(entry) == 1) {
						// An extra nextRow ends the partly filled row before the header, and
						// column is reset so the next thumbnail starts at the left.
						c.nextRow();
						label = new JLabel("Tetroses");
						c.fill = GridBagConstraints.HORIZONTAL;
						c.weighty = 0.0;
						c.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(label, c);
						c.nextRow();
						column = 0;
					} else if (entries.indexOf(entry) == 3) {
						c.nextRow();
						label = new JLabel("Pentoses");
						c.fill = GridBagConstraints.HORIZONTAL;
						c.weighty = 0.0;
						c.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(label, c);
						c.nextRow();
						column = 0;
					}
				} else if ("Cycloalkanes".equals(title)) {
					if (column == 0) {
						// The header is the title cut one character before "<i>", with "</html>"
						// appended to close it.
						label = new JLabel(entry.title.substring(0, entry.title.indexOf("<i>") - 1) + "</html>");
						c.fill = GridBagConstraints.HORIZONTAL;
						c.weighty = 0.0;
						c.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(label, c);
						c.nextRow();
					}
				} else if ("Nucleotides".equals(title)) {
					// As with the monosaccharides, the section breaks at positions 0, 5, 10 and 15
					// rely on the unsorted file order.
					if (entries.indexOf(entry) == 0) {
						label = new JLabel("Bases");
						c.fill = GridBagConstraints.HORIZONTAL;
						c.weighty = 0.0;
						c.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(label, c);
						c.nextRow();
					} else if (entries.indexOf(entry) == 5) {
						c.nextRow();
						label = new JLabel("Ribonucleosides");
						c.fill = GridBagConstraints.HORIZONTAL;
						c.weighty = 0.0;
						c.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(label, c);
						c.nextRow();
						column = 0;
					} else if (entries.indexOf(entry) == 10) {
						c.nextRow();
						label = new JLabel("Deoxyribonucleosides");
						c.fill = GridBagConstraints.HORIZONTAL;
						c.weighty = 0.0;
						c.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(label, c);
						c.nextRow();
						column = 0;
					} else if (entries.indexOf(entry) == 15) {
						c.nextRow();
						label = new JLabel("Other");
						c.fill = GridBagConstraints.HORIZONTAL;
						c.weighty = 0.0;
						c.gridwidth = GridBagConstraints.REMAINDER;
						panel.add(label, c);
						c.nextRow();
						column = 0;
					}
				}
				// The thumbnail uses the first molecule the reader holds after reading this
				// entry's body.
				cell = new TemplateThumbnail(entry, reader.getMolecules().get(0), selector);
				c.fill = GridBagConstraints.BOTH;
				panel.add(cell, c);
				// Rows hold three thumbnails, or two for Cycloalkanes. The column goes 0, 1, 2 and
				// then wraps to 0 with a new row; for Cycloalkanes it goes 0, 1 and then wraps.
				if (column != 2 && (!"Cycloalkanes".equals(title) || column != 1)) {
					column++;
					c.nextColumn();
				} else {
					column = 0;
					c.nextRow();
				}
			}
		}
		this.panel = panel;
	}

	public final String getTitle() {
		return title;
	}

	public final String getName() {
		return templateName;
	}

	public final JList getList() {
		return list;
	}

	public final String[] getEntryNames() {
		// Returns null rather than an empty array when there are no entries.
		if (entries != null && entries.size() != 0) {
			final String[] entryNames = new String[entries.size()];
			for (int i = 0; i < entryNames.length; i++) {
				entryNames[i] = ((TemplateEntry) entries.get(i)).title;
			}
			return entryNames;
		}
		return null;
	}

	public final JComponent getListComponent() {
		return listComponent;
	}

	public final JComponent getPanel() {
		return panel;
	}

	public final void load() {
		String string = null;
		entries = new ArrayList();
		int index;
		if (file != null) {
			if (!Files.exists(file)) {
				return;
			}
			try {
				string = FileUtil.readFile(file);
			} catch (final IOException ex) {
				ex.printStackTrace();
				return;
			}
		} else {
			final InputStream stream = FileUtil.openResource("materials/templates/" + templateName + ".cdt");
			try {
				string = FileUtil.readText(stream);
			} catch (final IOException ex) {
				ex.printStackTrace();
				return;
			}
		}
		// A file or resource that can't be read, like a missing one, builds no list or panel.
		if ((index = string.indexOf(10)) != -1) {
			title = string.substring(0, index);
			String substring;
			if ((substring = string.substring(index + 1)).length() > 0) {
				// Records are split on "$$$$" followed by a newline; a last record ending in
				// "$$$$" without a newline has those four characters cut off below. For example,
				// "T\nA\nx$$$$\nB\ny$$$$" gives entries titled A and B with raw bodies x and y.
				final String[] split = substring.split("\\$\\$\\$\\$\n");
				for (int length = split.length, j = 0; j < length; ++j) {
					String record;
					if ((record = split[j]).endsWith("$$$$")) {
						record = record.substring(0, record.length() - 4);
					}
					final int newline;
					entries.add(new TemplateEntry(record.substring(0, newline = record.indexOf(10)), record.substring(newline + 1)));
				}
			}
			// These two templates keep file order because buildPanel places their section headers
			// by entry position.
			if (!"Nucleotides".equals(title) && !"Sugars (Other Monosaccharides)".equals(title)) {
				Collections.sort(entries);
			}
		} else {
			title = string;
		}
		createList();
		buildPanel();
	}

	public final void removeEntry(final int i) {
		// Only the entries list changes; the list and the panel keep the removed entry until load
		// runs again.
		entries.remove(i);
	}

	@Override
	public final String toString() {
		return title;
	}

	public final String toText() {
		final StringBuilder buffer = new StringBuilder(title + "\n");
		for (final Object object : entries) {
			final TemplateEntry s = (TemplateEntry) object;
			// XML bodies were stored without their title, so the title is written back as the
			// record's first line. Other bodies already begin with it.
			buffer.append((s.body.contains("<?xml") ? s.title + "\n" : "") + s.body + "$$$$\n");
		}
		return buffer.toString();
	}

	protected final Path getFile() {
		return file;
	}

	protected final ArrayList getEntries() {
		return entries;
	}
}
