package unnamed;

/**
 * The substructure matcher under the name the descriptors use for it.
 */
public class AtomSurfaceCalculator extends Embedder {
	public AtomSurfaceCalculator(final Structure target) {
		super(target);
	}
}
