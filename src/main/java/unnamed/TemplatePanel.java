package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * Panel that lists built-in and user templates in one combo box and previews the selected entry.
 * Built-in templates always fill the first box slots, so index 0 is always a built-in template.
 */
public final class TemplatePanel extends BasePanel implements ComponentListener, WindowListener
{
	// Data
	private final ArrayList builtinTemplates;
	/**
	 * User templates are kept sorted after every load or creation, so their order in this list
	 * follows the Template ordering, not the directory order.
	 */
	private final ArrayList userTemplates;
	final TemplateComboBox templateBox;
	final TemplatePreview previewPanel;
	private final JLabel descriptionLabel;
	final ChoiceTopic viewMode;
	private Molecule template;
	
	// Panel Data
	JComponent currentView;
	MoleculeScrollPane scrollPane;
	private String templateName;
	protected int selectedAtomIndex;
	boolean updatingSelection;
	
	
	/**
	 * Constructor.
	 */
	public TemplatePanel(AppContext app)
	{
		super(app, 260, 450, "Templates", "templates");
		
		// Initialize Data
		builtinTemplates = new ArrayList();
		userTemplates = new ArrayList();
		templateBox = new TemplateComboBox();
		descriptionLabel = new JLabel("", SwingConstants.CENTER);
		viewMode = new ChoiceTopic(0, "", "");
		
		// Add Listeners
		addComponentListener(this); // refresh the preview when the panel is resized
		
		// Load Built-in Templates
		builtinTemplates.add(new Template(app, this, "AminoAcids"));
		builtinTemplates.add(new Template(app, this, "CyclicTerpenes"));
		builtinTemplates.add(new Template(app, this, "Cycloalkanes"));
		builtinTemplates.add(new Template(app, this, "Fullerenes"));
		builtinTemplates.add(new Template(app, this, "FunctionalGroups"));
		builtinTemplates.add(new Template(app, this, "Sugars"));
		builtinTemplates.add(new Template(app, this, "Polyoses"));
		builtinTemplates.add(new Template(app, this, "Nucleotides"));
		builtinTemplates.add(new Template(app, this, "Other"));
		builtinTemplates.add(new Template(app, this, "PlatonicSolids"));
		builtinTemplates.add(new Template(app, this, "RingConformers"));
		builtinTemplates.add(new Template(app, this, "Stereocenters"));
		builtinTemplates.add(new Template(app, this, "Vitamins"));
		
		// Load User Templates
		FileUtil.ensureDirectory(AppPaths.TEMPLATES);
		// The directory is created first so that opening the stream does not fail on a first run
		// with no templates folder.
		try(DirectoryStream<Path> stream = Files.newDirectoryStream(AppPaths.TEMPLATES))
		{
			for(Path file: stream)
			{
				// Only .cdt files are templates
				if(file.getFileName().toString().endsWith(".cdt"))
				{
					userTemplates.add(new Template(app, this, file));
				}
			}
		}
		catch(IOException ex)
		{
			// A failed directory read leaves the panel with only the built-in templates.
			ex.printStackTrace();
		}
		Collections.sort(userTemplates);
		
		// Build the Preview Panel
		previewPanel = new TemplatePreview(app, this);
		// The preview takes the full row and shares the vertical space with the scroll area, since
		// both are weighted at 0.40.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weighty = 0.40f;
		content.add(previewPanel, constraints);
		previewPanel.setPreferredSize(new Dimension(panelWidth, 260));
		
		// Build the Description Label
		GridConstraints labelConstraints = constraints.next();
		labelConstraints.gridwidth = GridBagConstraints.REMAINDER;
		labelConstraints.weighty = 0.0;
		labelConstraints.fill = GridBagConstraints.HORIZONTAL;
		content.add(descriptionLabel, labelConstraints);
		
		// Build Template Box
		for(Object template: builtinTemplates)
		{
			templateBox.addItem((Template)template);
		}
		if(!userTemplates.isEmpty())
		{
			// The separator is added only when at least one user template has entry names, so
			// templates with no entries produce no empty section.
			boolean empty = true;
			for(Object template: userTemplates)
			{
				Template t = (Template)template;
				if(t.getEntryNames() != null)
				{
					empty = false;
					break;
				}
			}
			if(!empty)
			{
				// The box also holds this plain string, so every listener must check that the
				// selected item is a Template before casting it.
				templateBox.addItem("SEPARATOR");
			}
			for(Object template: userTemplates)
			{
				Template t = (Template)template;
				if(t.getEntryNames() != null)
				{
					templateBox.addItem(t);
				}
			}
		}
		// Selecting index 0 before the listener is attached loads nothing; the first built-in
		// template is shown without a load.
		templateBox.setSelectedIndex(0);
		templateBox.addActionListener(new ComboSelectListener(this));
		templateBox.setPreferredSize(new Dimension(150, templateBox.getPreferredSize().height));
		
		// Build View Panel (view mode 0 is the tile view, 1 the list view)
		ViewToggle viewToggle = new ViewToggle(null, viewMode, new int[] {0, 1}, new ImageIcon[] {new TileViewIcon(this, null, 20, 20), new ListViewIcon(this, null, 20, 20)});
		viewToggle.addListener(new ViewToggleListener(this));
		ButtonPanel viewPanel = new ButtonPanel(0);
		viewPanel.add(templateBox);
		for(JToggleButton toggleButton: viewToggle.getButtons())
		{
			viewPanel.add(toggleButton);
		}
		viewToggle.getButtons()[0].setToolTipText("Tile");
		viewToggle.getButtons()[1].setToolTipText("List");
		content.add(viewPanel, constraints.next().row());
		
		// Build Scroll Area
		currentView = (viewMode.value == 0 ? ((Template)builtinTemplates.get(0)).getPanel() : ((Template)builtinTemplates.get(0)).getListComponent());
		scrollPane = new MoleculeScrollPane(currentView);
		scrollPane.setPreferredSize(new Dimension(panelWidth, 150));
		GridConstraints scrollConstraints = constraints.next();
		scrollConstraints.gridwidth = GridBagConstraints.REMAINDER;
		scrollConstraints.fill = GridBagConstraints.BOTH;
		scrollConstraints.weighty = 0.40f;
		content.add(scrollPane, scrollConstraints);
	}
	
	
	/*
	 * Accessors
	 */
	/**
	 * Returns the name of the currently selected template.
	 */
	public final String getTemplateName()
	{
		return templateName;
	}
	
	/**
	 * Returns a view which shows the template.
	 */
	@Override
	public final StructureView createView()
	{
		// This fails with a null pointer until loadTemplate has set a template.
		return new StructureView(app, template.getAtoms(), template.getBonds(), null);
	}
	
	/**
	 * Returns the index of the selected template atom.
	 */
	public final int getSelectedAtomIndex()
	{
		return selectedAtomIndex;
	}
	
	/**
	 * Returns a list of all user templates.
	 */
	public final ArrayList getUserTemplates()
	{
		return userTemplates;
	}
	
	
	/*
	 * Extra Functions
	 */
	/**
	 * Takes a template name and its data, and loads the template into the panel.
	 */
	public final void loadTemplate(String tname, String tdata, boolean allowRendering, boolean movePointer)
	{
		// Change the template
		templateName = tname;
		// The name is stored before parsing, so it stays in place even if the data cannot be read.
		descriptionLabel.setText(tname);
		
		// Read the template data
		TemplateBodyReader reader = new TemplateBodyReader();
		reader.setTemplateMode(true);
		
		try(StringSource source = new StringSource(tdata))
		{
			reader.read(source);
		}
		catch(Exception ex)
		{
			// After a read error the template shown stays as it was.
			new ErrorDialog(MessageLevel.ERROR, new TemplateErrorMessage(), app.getMainWindow().getFrame(), null).showDialog();
			return;
		}
		
		// Get Molecule
		template = reader.getMolecules().get(0);
		
		DrawUtil.prepare(app, template.getAtoms(), template.getBonds(), RenderMode.STANDARD, true);
		
		// Select the leftmost carbon, or else the first atom
		EditorAtom firstCarbon = null;
		// The carbon with the smallest x wins; a tie keeps the first one met in atom order.
		float minX = Float.POSITIVE_INFINITY;
		for(Object element: template.getAtoms())
		{
			EditorAtom atom = (EditorAtom)element;
			if(atom.getSymbol().equals(Element.CARBON.getSymbol()) && atom.getPosition().x < minX)
			{
				selectedAtomIndex = template.getAtoms().indexOf(atom);
				firstCarbon = atom;
				minX = atom.getPosition().x;
			}
		}
		if(firstCarbon == null)
		{
			// A template with no atoms has none to select.
			firstCarbon = template.getAtoms().isEmpty() ? null : template.getAtoms().get(0);
			selectedAtomIndex = 0;
		}
		if(firstCarbon != null)
		{
			firstCarbon.setSelected(true);
		}
		
		// Hand a copy of the template to the document view
		DocumentView lead = app.getEditor().getView();
		// The document view gets a copy, so editing it never changes the selection marks on the
		// panel's own template.
		Molecule hold = template.copy();
		lead.pendingTemplate = hold;
		previewPanel.refresh();
		
		if(allowRendering)
		{
			// Selecting the current tool again makes it pick up the new template.
			app.getTools().select(app.getTools().getActiveTool());
			
			if(movePointer)
			{
				app.getCursors().reset();
			}
		}
	}
	
	@Override
	public final void componentHidden(ComponentEvent e)
	{
		// No Action
	}
	
	@Override
	public final void componentMoved(ComponentEvent e)
	{
		// No Action
	}
	
	@Override
	public final void componentResized(ComponentEvent e)
	{
		previewPanel.refresh();
	}
	
	@Override
	public final void componentShown(ComponentEvent e)
	{
		// No Action
	}
	
	/**
	 * Creates a list of entries and a combo box of the user templates to choose them from.
	 */
	public final Pair createSelectorPanel()
	{
		TemplateList templateList = new TemplateList();
		DefaultListModel model = new DefaultListModel();
		// This combo box is separate from the panel's own box and holds every user template,
		// including ones with no entries.
		JComboBox<Template> templateBox = new JComboBox<Template>((Template[])userTemplates.toArray(new Template[userTemplates.size()]));
		// The list is filled only when the first user template has entries; otherwise it starts
		// empty.
		if(userTemplates.size() > 0 && ((Template)userTemplates.get(0)).getEntryNames() != null)
		{
			for(String entry: ((Template)userTemplates.get(0)).getEntryNames())
			{
				model.addElement(entry);
			}
			templateBox.setSelectedIndex(0);
		}
		templateList.setModel(model);
		templateBox.addActionListener(new ChoiceListUpdater(templateBox, templateList));
		return new Pair(templateList, templateBox);
	}
	
	/**
	 * Writes all user templates to disk.
	 */
	public final void saveUserTemplates()
	{
		for(Object template: userTemplates)
		{
			FileUtil.ensureDirectory(AppPaths.TEMPLATES);
			// Each file name is derived from the template name, so two templates that map to the
			// same name overwrite each other's file.
			try(BufferedWriter bw = Files.newBufferedWriter(Paths.get(AppPaths.TEMPLATES.toAbsolutePath() + "/" + FileUtil.toFileName(((Template)template).getName(), "cdt", null))))
			{
				bw.write(((Template)template).toText());
			}
			catch(IOException e)
			{
				e.printStackTrace();
				new ErrorDialog(MessageLevel.ERROR, new MessageContent("Template Not Saved", "The template group " + ((Template)template).getName() + " could not be saved: " + e.getMessage()), app.getMainWindow().getFrame(), null).showDialog();
			}
		}
	}
	
	/**
	 * Sets the selected atom index back to its default.
	 */
	public final void resetAtomSelection(int index)
	{
		// The index argument is ignored, and the first atom always becomes the only selected one.
		selectedAtomIndex = 0;
		for(int i = 0; i < template.getAtoms().size(); i++)
		{
			template.getAtoms().get(i).setSelected(i == selectedAtomIndex);
		}
		previewPanel.repaint();
	}
	
	/**
	 * Selects the named entry of a built-in template.
	 */
	public final void selectTemplate(String category, String name, boolean resetViewport)
	{
		for(Object template: builtinTemplates)
		{
			Template t = (Template)template;
			if(t.getTitle().equals(category))
			{
				// The flag makes ComboSelectListener swap the view without loading the first
				// entry; the named entry is loaded below instead.
				updatingSelection = true;
				templateBox.setSelectedItem(t);
				updatingSelection = false;
				for(Object entry: t.getEntries())
				{
					TemplateEntry s = (TemplateEntry)entry;
					if(s.title.equals(name))
					{
						int selection = t.getEntries().indexOf(s);
						t.getList().setSelectedIndex(selection);
						loadTemplate(name, ((TemplateEntry)t.getEntries().get(selection)).body, true, false);
					}
				}
			}
		}
	}
	
	@Override
	public final void clear()
	{
		// No Action
	}
	
	/**
	 * Creates a user template file holding only the given name and returns the new template.
	 */
	public final Template createUserTemplate(String templateName)
	{
		FileUtil.ensureDirectory(AppPaths.TEMPLATES);
		// Spaces are removed from the file name, so "My Set" is written as MySet.cdt, while the
		// first line keeps the spaces.
		String absolute = AppPaths.TEMPLATES.toAbsolutePath() + "/" + templateName.replace(" ", "") + ".cdt";
		try(BufferedWriter bw = new BufferedWriter(new FileWriter(absolute)))
		{
			bw.write(templateName + "\n"); // the first line holds the template name
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		Template newTemplate = new Template(app, this, Paths.get(absolute));
		if(userTemplates.isEmpty())
		{
			// The separator is added only for the first user template. A template created here is
			// not added to the box; refreshTemplates adds it once it has entries.
			templateBox.addItem("SEPARATOR");
		}
		userTemplates.add(newTemplate);
		
		// Sort the templates
		Collections.sort(userTemplates);
		return newTemplate;
	}
	
	/**
	 * Deletes a user template.
	 */
	public final void removeUserTemplate(Template template)
	{
		userTemplates.remove(template);
		if(templateBox.getSelectedItem() == template) templateBox.setSelectedIndex(0);
		templateBox.removeItem(template);
		try
		{
			Files.delete(template.getFile());
			if(userTemplates.isEmpty()) templateBox.removeItem("SEPARATOR");
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public final void update()
	{
	}
	
	/**
	 * If a user template has been changed, the combo box will update when the user returns to this frame.
	 */
	public final void refreshTemplates()
	{
		for(Object template: userTemplates)
		{
			// Update the template
			Template t = (Template)template;
			t.load();
			
			// Change the template in the box
			boolean found = false;
			// The loop checks only whether the template is already in the box; its position is not
			// needed.
			for(int i = 0; i < templateBox.getItemCount(); i++)
			{
				if(templateBox.getItemAt(i) instanceof Template)
				{
					if(templateBox.getItemAt(i).equals(t))
					{
						found = true;
					}
				}
			}
			if(!found && t.getEntryNames() != null)
			{
				templateBox.addItem(t);
			}
			else if(t.getEntryNames() != null && templateBox.getSelectedItem().equals(t))
			{
				Template selected = (Template)templateBox.getSelectedItem();
				// The title comes from t and the body from the selected item, but the branch
				// guarantees these are equal.
				loadTemplate(((TemplateEntry)t.getList().getSelectedValue()).title, ((TemplateEntry)selected.getList().getSelectedValue()).body, false, true);
				scrollPane.setViewportView(currentView = (viewMode.value == 0 ? selected.getPanel() : selected.getListComponent()));
			}
			else if(t.getEntryNames() == null)
			{
				// A template that has lost all its entries is taken out of the box. If it was
				// showing, the first built-in template is shown first.
				if(templateBox.getSelectedItem().equals(t))
				{
					Template absoluteDefault = (Template)builtinTemplates.get(0);
					loadTemplate(((TemplateEntry)absoluteDefault.getList().getSelectedValue()).title, ((TemplateEntry)absoluteDefault.getList().getSelectedValue()).body, false, true);
					scrollPane.setViewportView(currentView = (viewMode.value == 0 ? absoluteDefault.getPanel() : absoluteDefault.getListComponent()));
				}
				templateBox.removeItem(t);
			}
		}
	}
	
	/**
	 * Reloads the selected entry of the selected template.
	 */
	public final void reloadSelected()
	{
		Template template = (Template)templateBox.getSelectedItem();
		loadTemplate(((TemplateEntry)template.getList().getSelectedValue()).title, ((TemplateEntry)template.getList().getSelectedValue()).body, false, true);
	}
	
	@Override
	public final void windowActivated(WindowEvent e)
	{
		// The selection is reloaded when nothing has been loaded yet or the last load gave no
		// atoms.
		if(template == null || template.getAtoms().isEmpty())
		{
			reloadSelected();
		}
		else
		{
			previewPanel.refresh();
		}
	}
	
	/**
	 * Reads a built-in template entry from a resource file. Returns null if no entry of that name is found or the resource
	 * cannot be read.
	 */
	public static Molecule findBuiltinTemplate(String category, String name, AppContext app)
	{
		try(InputStream stream = FileUtil.openResource("materials/templates/" + category + ".cdt"))
		{
			final String content = FileUtil.readText(stream);
			// The first line of the file is skipped before the entries are read; a file with only
			// that line gives null.
			String entries = content.substring(content.indexOf('\n') + 1);
			if(entries.length() <= 0) return null;
			// Entries are separated by lines of four dollar signs, and the first line of each
			// entry is its title.
			String splits[] = entries.split("\\$\\$\\$\\$\n");
			for(String split: splits)
			{
				String title = split.substring(0, split.indexOf('\n'));
				if(title.equals(name))
				{
					String body = split;
					TemplateBodyReader reader = new TemplateBodyReader();
					reader.setTemplateMode(true);
					
					try(StringSource source = new StringSource(body))
					{
						reader.read(source);
					}
					catch(Exception ex)
					{
						// After a parse error an empty or partial molecule is returned instead of
						// null.
						new ErrorDialog(MessageLevel.ERROR, new TemplateErrorMessage(), app.getMainWindow().getFrame(), null).showDialog();
					}
					
					// Add the molecule
					Molecule molecule = new Molecule();
					reader.copyInto(molecule.getAtoms(), molecule.getBonds());
					return molecule;
				}
			}
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
	
	/*
	 * Accessors
	 */
	/**
	 * Returns the template molecule.
	 */
	protected final Molecule getTemplate()
	{
		return template;
	}
}
