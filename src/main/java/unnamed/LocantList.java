package unnamed;

import java.util.ArrayList;

/**
 * The labels of a numbering's special atoms, the ones that need indicated or added hydrogen.
 */
public final class LocantList {
	private final ArrayList<LocantLabel> labels = new ArrayList<LocantLabel>();

	/**
	 * This is the live list, so callers add and remove labels in place.
	 */
	public ArrayList<LocantLabel> getLabels() {
		return labels;
	}
}
