/*
 * Renders rows of a molecule property tree. The default renderer sets the text and colours first;
 * plain string nodes then get an icon and a copy tooltip, while NodeTreeModel nodes may supply
 * their own icon.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public final class MoleculeTreeCellRenderer extends DefaultTreeCellRenderer {
	protected static final SvgIcon moleculeIcon = new SvgIcon("/materials/images/widgets/properties/molecule.svg", 15, 15, IconOption.NORMAL);
	protected static final SvgIcon hashIcon = new SvgIcon("/materials/images/widgets/properties/hash.svg", 15, 15, IconOption.NORMAL);
	/**
	 * The icons are static, so each SVG is loaded once and shared by every renderer instance.
	 */
	private static SvgIcon equalsIcon = new SvgIcon("/materials/images/widgets/properties/equals.svg", 15, 15, IconOption.NORMAL);
	private static SvgIcon emptyIcon = new SvgIcon("/materials/images/widgets/properties/empty.svg", 15, 15, IconOption.NORMAL);
	protected static final SvgIcon folderIcon = new SvgIcon("/materials/images/widgets/properties/folder.svg", 15, 15, IconOption.NORMAL);

	@Override
	public final Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean selected, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		// The renderer is shared, so a tooltip set for a string node is cleared for the others.
		setToolTipText(null);
		if (value instanceof String) {
			if ("No Molecules Selected".equals(value)) {
				// The placeholder row shown when nothing is selected gets the empty icon; any
				// other string is treated as a value row.
				setIcon(emptyIcon);
			} else {
				setIcon(equalsIcon);
			}
			setToolTipText("Right-click to copy");
		} else if (value instanceof NodeTreeModel) {
			final NodeTreeModel stringNode;
			// A node without an icon of its own keeps the leaf or folder icon the superclass
			// chose.
			if ((stringNode = (NodeTreeModel) value).getIcon() != null) {
				setIcon(stringNode.getIcon());
			}
		}
		return this;
	}
}
