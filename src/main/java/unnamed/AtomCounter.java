package unnamed;

/**
 * The atom count under the name the polarizability descriptor uses.
 */
public final class AtomCounter extends CalculationContext {
	private final AtomCountDescriptor count = new AtomCountDescriptor();

	public AtomCounter() {
		super("Atoms", Float.NaN);
	}

	@Override
	protected Object computeValue() {
		return count.calculate(structure);
	}
}
