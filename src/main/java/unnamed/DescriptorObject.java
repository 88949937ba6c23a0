package unnamed;

import java.util.ArrayList;

/**
 * A readout on the canvas of a descriptor of a structure, with its cached results.
 */
public class DescriptorObject extends DrawingObject {
	private final int id;
	private Structure target;
	/**
	 * A new readout starts in the updating state.
	 */
	private boolean updating = true;
	/**
	 * Both results stay null until their setters are called.
	 */
	private DescriptorResult result;
	private ArrayList<DescriptorResult> results;

	public DescriptorObject(final int id, final Structure target) {
		this.id = id;
		this.target = target;
	}

	/** Which descriptor this shows. */
	public final int getId() {
		return id;
	}

	public final Structure getTarget() {
		return target;
	}

	public final boolean isUpdating() {
		return updating;
	}

	public final void setUpdating(final boolean updating) {
		this.updating = updating;
	}

	public final void setResult(final DescriptorResult result) {
		this.result = result;
	}

	public final void setResults(final ArrayList<DescriptorResult> results) {
		this.results = results;
	}
}
