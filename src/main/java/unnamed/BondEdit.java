/*
 * Sets a bond's order on apply and puts the recorded order back on revert.
 */
package unnamed;

/**
 * Changes the order of a bond.
 */
public final class BondEdit extends EditAction {
	private final EditorBond bond;
	private final BondOrder order;
	private final BondOrder oldOrder;

	public BondEdit(final AppContext context, final EditorBond bond, final BondOrder order) {
		super(context);
		this.bond = bond;
		this.order = order;
		// The old order is read here, so the edit must be built before the bond is changed.
		this.oldOrder = bond.getOrder();
	}

	@Override
	public final void apply() {
		bond.setOrder(order);
	}

	@Override
	public final void revert() {
		bond.setOrder(oldOrder);
	}

	@Override
	public final String describe() {
		// Underscores become spaces, e.g. HALF_SINGLE reads "half single".
		return "Changed a bond to " + order.name().toLowerCase().replace('_', ' ');
	}
}
