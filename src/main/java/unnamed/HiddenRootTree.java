package unnamed;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree with a hidden root
*/

public final class HiddenRootTree extends JTree {

	private DefaultTreeCellRenderer renderer;
				  
	/**
	 * Performs setup
	*/
	private void setup() {
		// The root is hidden, so its children appear as top-level rows.
		setRootVisible(false);
		// The renderer must be assigned before setup runs, or the default node renderer is used
		// instead.
		setCellRenderer(renderer == null ? new DefaultTreeCellRenderer() : renderer);
	}
		
	/**
	 * Constructor without parameters
	*/
	public HiddenRootTree() {
		super();
		setup();
	}
		
	/**
	 * Constructor
	 * 
	 * @param l the list
	*/
	public HiddenRootTree(Vector l) {
		super(l);
		setup();
	}
		
	/**
	 * Constructor
	 * 
	 * @param model the model
	*/
	public HiddenRootTree(NodeTreeModel model) {
		super();
		setModel(model);
		setup();
	}
		
	/**
	 * Constructor
	 * 
	 * @param model the model
	 * @param renderer the renderer
	*/
	public HiddenRootTree(NodeTreeModel model, MoleculeTreeCellRenderer renderer) {
		super();
		setModel(model);
		this.renderer = renderer;
		setup();
	}
}
