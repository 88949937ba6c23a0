package unnamed;

import java.util.EnumSet;
import java.util.Set;

/**
 * The bond orders drawn as stereo wedges: plain wedges and hashes, and their bold variants.
 */
public final class BondOrderSets {
	/**
	 * Only these two are the plain wedges that Bond.getParity recognises; the bold pair is kept
	 * apart.
	 */
	public static final Set<BondOrder> stereoOrders = EnumSet.of(BondOrder.PROTRUDING, BondOrder.RECESSED);
	public static final Set<BondOrder> altStereoOrders = EnumSet.of(BondOrder.BOLD_HOLLOW, BondOrder.BOLD_DASHED);

	private BondOrderSets() {
	}
}
