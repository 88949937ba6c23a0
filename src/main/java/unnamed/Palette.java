package unnamed;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;

/**
 * The tool palette: tabs of tool buttons (select and none, the atom tool with its element, a bond
 * tool per order, text, tables, images) and the symbol toolbar.
 */
public final class Palette extends JTabbedPane {
	private final AppContext context;
	private final ButtonGroup group = new ButtonGroup();
	/**
	 * Keys are tools, or bond orders for the bond buttons, so refreshAll can find the active
	 * tool's button.
	 */
	private final HashMap<Object, JToggleButton> buttons = new HashMap<Object, JToggleButton>();

	public Palette(final AppContext context) {
		this.context = context;
		final ToolManager tools = context.getTools();
		addTab("Select", page(button("Select", tools.getSelectTool(), () -> tools.setActiveTool(tools.getSelectTool())),
				button("Template", tools.getObjectSelectTool(), () -> tools.setActiveTool(tools.getObjectSelectTool())),
				button("None", tools.getNullTool(), () -> tools.setActiveTool(tools.getNullTool()))));
		// Choosing an element also selects the atom tool and its button.
		final JComboBox<String> element = new JComboBox<String>(new String[] { "C", "H", "N", "O", "S", "P", "F", "Cl", "Br", "I", "B", "Si" });
		final JToggleButton atomButton = button("Atom", tools.getAtomTool(), () -> tools.setActiveTool(tools.getAtomTool()));
		element.addActionListener(event -> {
			tools.getAtomTool().setSymbol((String) element.getSelectedItem());
			// setSelected fires no action event, so the tool is made active on the next line.
			setSelected(atomButton);
			tools.setActiveTool(tools.getAtomTool());
		});
		addTab("Atoms", page(atomButton, element));
		addTab("Bonds", page(bondButton("Single", BondOrder.SINGLE), bondButton("Double", BondOrder.DOUBLE),
				bondButton("Triple", BondOrder.TRIPLE), bondButton("Wedge", BondOrder.PROTRUDING), bondButton("Hash", BondOrder.RECESSED)));
		addTab("Text", page(button("Text", tools.getTextTool(), () -> tools.setActiveTool(tools.getTextTool()))));
		addTab("Tables", page(button("Table", tools.getItemTool(), () -> tools.setActiveTool(tools.getItemTool()))));
		// This button opens a file chooser; the image tool becomes active only after a readable
		// image is chosen.
		addTab("Images", page(button("Image", tools.getImageTool(), this::chooseImage)));
		// the symbols scroll, so the palette stays as low as its other pages
		final JScrollPane symbols = new JScrollPane(new LetterlikeSymbolsToolBar(context, new ToolBarStyle(java.awt.Font.SERIF)));
		// 64 pixels high, and 20 wider than the bar's own preferred width.
		symbols.setPreferredSize(new Dimension(symbols.getPreferredSize().width + 20, 64));
		symbols.getVerticalScrollBar().setUnitIncrement(16);
		addTab("Symbols", symbols);
		// Index 2 is the Bonds tab, after Select at 0 and Atoms at 1.
		setSelectedIndex(2);
		// Selects the button of whichever tool is already active.
		refreshAll();
	}

	private static JPanel page(final JComponent... parts) {
		final JPanel page = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
		for (final JComponent part : parts) {
			page.add(part);
		}
		return page;
	}

	private JToggleButton button(final String name, final Object key, final Runnable choose) {
		final JToggleButton button = new JToggleButton(name);
		// Not focusable, so clicking a tool leaves keyboard focus where it was.
		button.setFocusable(false);
		button.addActionListener(event -> choose.run());
		// Within one ButtonGroup, selecting a button deselects the others.
		group.add(button);
		buttons.put(key, button);
		return button;
	}

	private JToggleButton bondButton(final String name, final BondOrder order) {
		final ToolManager tools = context.getTools();
		// All bond buttons share one tool, and the button chosen sets its order.
		return button(name, order, () -> {
			tools.setActiveTool(tools.getBondTool());
			tools.getBondTool().setBondOrder(order);
		});
	}

	/** Asks for an image file and gives it to the image tool. */
	private void chooseImage() {
		final FileChooser chooser = context.getFileChooserManager().genericChooser();
		if (chooser.showOpenDialog(context.getMainWindow().getFrame()) == JFileChooser.APPROVE_OPTION) {
			final File file = chooser.getSelectedFile();
			try {
				final java.awt.image.BufferedImage image = ImageIO.read(file);
				// ImageIO gives null for a file of no image format it knows
				if (image == null) {
					throw new IOException(file.getName());
				}
				context.getDocument().getInteraction().cursorImage = new CursorImage(image);
				context.getTools().setActiveTool(context.getTools().getImageTool());
			} catch (final IOException e) {
				JOptionPane.showMessageDialog(context.getMainWindow().getFrame(), file.getName() + " is not an image that can be read.");
			}
		}
		// Runs after a cancel or failure too, so the selection shows the active tool again rather
		// than the image button.
		refreshAll();
	}

	public final JToggleButton getSingleBondButton() {
		// Looked up under BondOrder.SINGLE, the key that bondButton stored it under.
		return buttons.get(BondOrder.SINGLE);
	}

	/** Shows a tool's button as the chosen one. */
	public final void setSelected(final AbstractButton button) {
		button.setSelected(true);
	}

	/** Shows the active tool's button (for the bond tool, its order's) as the chosen one. */
	public final void refreshAll() {
		final BaseTool active = context.getTools().getActiveTool();
		// For the bond tool the key is its current order, since bond buttons are stored under
		// orders.
		final JToggleButton button = buttons.get(active == context.getTools().getBondTool() ? context.getTools().getBondTool().getBondOrder() : active);
		if (button != null) {
			setSelected(button);
		} else {
			// A tool without a button leaves every button unselected.
			group.clearSelection();
		}
	}
}
