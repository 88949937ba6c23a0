package unnamed;

import javax.swing.JPanel;

import java.awt.GridBagLayout;

import java.awt.Dimension;

import javax.swing.JDialog;

/**
 * A widget: a small window beside the main window that can be expanded to a larger size.
 */
public abstract class BasePanel extends JDialog implements WindowHooks {
	protected final AppContext app;
	/** The panel the subclass lays its content out in, with these constraints. */
	protected final JPanel content = new JPanel(new GridBagLayout());
	protected final GridConstraints constraints = new GridConstraints();
	/**
	 * These alias content and constraints; they are the same objects under other names.
	 */
	protected final JPanel contentPanel = content;
	protected final GridConstraints layoutHelper = constraints;
	protected final int panelWidth;
	private final Dimension defaultSize;
	private boolean expanded;

	protected BasePanel(final AppContext app, final int width, final int height, final String title, final String id) {
		// false leaves the widget non-modal, so the main window stays usable beside it.
		super(app.getMainWindow().getFrame(), title, false);
		this.app = app;
		this.defaultSize = new Dimension(width, height);
		this.panelWidth = width;
		setName(id);
		setContentPane(content);
		setSize(defaultSize);
		addWindowListener(this);
	}

	/** Shows the widget at twice its default height. */
	public final void expand() {
		expanded = true;
		// Only the height doubles; a 300 by 200 widget becomes 300 by 400.
		setSize(defaultSize.width, defaultSize.height * 2);
	}

	public final void collapse() {
		expanded = false;
		setSize(defaultSize);
	}

	public final boolean isExpanded() {
		return expanded;
	}

	/** Back to the default size. */
	public final void resetPanel() {
		// Unlike collapse, this leaves the expanded flag as it is.
		setSize(defaultSize);
	}

	/** A view of the structure the widget shows; none by default. */
	public StructureView createView() {
		// Callers must allow for null.
		return null;
	}

	/** Empties the widget's content. */
	public void clear() {
	}

	/** Reads the document into the widget's content. */
	public void update() {
	}

	/** Forgets what the widget keeps between uses. */
	public void clearState() {
	}

	/** The help page of the widget; none by default. */
	public HelpTopic getHelpTopic() {
		return null;
	}

	/** Brings the widget's content up to date with the document. */
	public void refresh() {
		// By default only a repaint; subclasses that keep content override this.
		repaint();
	}
}
