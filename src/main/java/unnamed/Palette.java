package unnamed;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * The tool palette: the select tool, the atom tool with its element, a bond tool per order, and
 * the null tool that turns editing off.
 */
public final class Palette extends JToolBar {
	private final ButtonGroup group = new ButtonGroup();
	private final JToggleButton singleBondButton;

	public Palette(final AppContext context) {
		super("Tools");
		setFloatable(false);
		final ToolManager tools = context.getTools();
		add(button("Select", () -> tools.setActiveTool(tools.getSelectTool())));
		final JComboBox<String> element = new JComboBox<String>(new String[] { "C", "H", "N", "O", "S", "P", "F", "Cl", "Br", "I", "B", "Si" });
		final JToggleButton atomButton = button("Atom", () -> tools.setActiveTool(tools.getAtomTool()));
		element.addActionListener(event -> {
			tools.getAtomTool().setSymbol((String) element.getSelectedItem());
			setSelected(atomButton);
			tools.setActiveTool(tools.getAtomTool());
		});
		element.setMaximumSize(element.getPreferredSize());
		add(atomButton);
		add(element);
		addSeparator();
		singleBondButton = bondButton(context, "Single", BondOrder.SINGLE);
		bondButton(context, "Double", BondOrder.DOUBLE);
		bondButton(context, "Triple", BondOrder.TRIPLE);
		bondButton(context, "Wedge", BondOrder.PROTRUDING);
		bondButton(context, "Hash", BondOrder.RECESSED);
		addSeparator();
		add(button("Text", () -> tools.setActiveTool(tools.getTextTool())));
		add(button("Table", () -> tools.setActiveTool(tools.getItemTool())));
		add(button("Image", () -> chooseImage(context)));
		add(button("None", () -> tools.setActiveTool(tools.getNullTool())));
		singleBondButton.setSelected(true);
	}

	private JToggleButton button(final String name, final Runnable choose) {
		final JToggleButton button = new JToggleButton(name);
		button.addActionListener(event -> choose.run());
		group.add(button);
		return button;
	}

	private JToggleButton bondButton(final AppContext context, final String name, final BondOrder order) {
		final ToolManager tools = context.getTools();
		return (JToggleButton) add(button(name, () -> {
			tools.setActiveTool(tools.getBondTool());
			tools.getBondTool().setBondOrder(order);
		}));
	}

	/** Asks for an image file and gives it to the image tool. */
	private static void chooseImage(final AppContext context) {
		final JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(context.getMainWindow().getFrame()) == JFileChooser.APPROVE_OPTION) {
			final File file = chooser.getSelectedFile();
			try {
				context.getDocument().getInteraction().cursorImage = new CursorImage(ImageIO.read(file));
				context.getTools().setActiveTool(context.getTools().getImageTool());
			} catch (final IOException | NullPointerException e) {
				JOptionPane.showMessageDialog(context.getMainWindow().getFrame(), file.getName() + " is not an image that can be read.");
			}
		}
	}

	public final Palette getBondButtons() {
		return this;
	}

	public final JToggleButton getSingleBondButton() {
		return singleBondButton;
	}

	/** Shows a tool's button as the chosen one. */
	public final void setSelected(final AbstractButton button) {
		button.setSelected(true);
	}
}
