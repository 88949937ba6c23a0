package unnamed;

/**
 * How two neighbours of a stereo bond stand: on one end (geminal), or across it on the same side
 * (cis) or on opposite sides (trans).
 */
public enum Relation {
	/**
	 * Cis and trans apply only to neighbours on opposite ends of the bond.
	 */
	GEMINAL, CIS, TRANS
}
