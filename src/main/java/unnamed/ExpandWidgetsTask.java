/*
 * Runnable queued by WorkspaceManager.load that selects the toolbox toggle and then fires it.
 */
package unnamed;

final class ExpandWidgetsTask implements Runnable {

	private WorkspaceManager owner;
	
	ExpandWidgetsTask(WorkspaceManager owner) {
		this.owner = owner;
	}
	
    @Override
    public final void run() {
        owner.app.getToolbox().getToggle().setSelected(true);
        owner.app.getToolbox().getToggle().fire();
    }

}
