package unnamed;

/**
 * How an Embedder given these options matches a plain structure: by elements and connections, and
 * by bond orders only where bondOrders is set. An Embedder without options compares bond orders.
 */
public final class MatchOptions {
	/**
	 * Defaults to false, so a new MatchOptions matches without comparing bond orders.
	 */
	public boolean bondOrders;
}
