package unnamed;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A node of a tree with its text, its icon and its children (nodes, or strings for values); the
 * root node is the model of its tree. A tree is built whole before it is shown, so the model
 * sends no change events.
 */
public final class NodeTreeModel implements TreeModel {
	private final String text;
	private final Icon icon;
	private final ArrayList<Object> children = new ArrayList<Object>();

	/** An empty root. */
	public NodeTreeModel() {
		this(null, null);
	}

	public NodeTreeModel(final String text, final Icon icon) {
		this.text = text;
		this.icon = icon;
	}

	/** A node of the model's tree. */
	public NodeTreeModel(final NodeTreeModel model, final String text, final Icon icon) {
		this(text, icon);
	}

	/** A node named for a quantity, whose one child is the quantity's value. */
	public NodeTreeModel(final NodeTreeModel model, final String text, final String value, final Icon icon) {
		this(text, icon);
		// The value is a String child, so it shows as a leaf.
		children.add(value);
	}

	/** Adds a child node, or a value as a string. */
	public void add(final Object child) {
		children.add(child);
	}

	public String getText() {
		return text;
	}

	public Icon getIcon() {
		return icon;
	}

	@Override
	public String toString() {
		// JTree shows a node by its toString, so this is its label.
		return text;
	}

	@Override
	public Object getRoot() {
		return this;
	}

	@Override
	public Object getChild(final Object parent, final int index) {
		// Only nodes have children, since strings are leaves, so the cast holds.
		return ((NodeTreeModel) parent).children.get(index);
	}

	@Override
	public int getChildCount(final Object parent) {
		return parent instanceof NodeTreeModel ? ((NodeTreeModel) parent).children.size() : 0;
	}

	@Override
	public boolean isLeaf(final Object node) {
		// A node without children is still no leaf; only string values are leaves.
		return !(node instanceof NodeTreeModel);
	}

	@Override
	public void valueForPathChanged(final TreePath path, final Object newValue) {
	}

	@Override
	public int getIndexOfChild(final Object parent, final Object child) {
		// indexOf uses equals, so two equal string values under one parent both report the first
		// one's index.
		return parent instanceof NodeTreeModel ? ((NodeTreeModel) parent).children.indexOf(child) : -1;
	}

	@Override
	public void addTreeModelListener(final TreeModelListener l) {
	}

	@Override
	public void removeTreeModelListener(final TreeModelListener l) {
	}
}
