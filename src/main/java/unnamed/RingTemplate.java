package unnamed;

/**
 * A ring the keyboard adds: its size and how many double bonds it has.
 */
public enum RingTemplate {
	/**
	 * Double bonds never exceed half the size, so RingEdit can place them on alternate edges
	 * without two sharing an atom.
	 */
	CYCLOPROPANE(3, 0), CYCLOBUTANE(4, 0), CYCLOPENTANE(5, 0), CYCLOHEXANE(6, 0), CYCLOHEPTANE(7, 0), CYCLOOCTANE(8, 0),
	CYCLOPROPENE(3, 1), CYCLOBUTADIENE(4, 2), CYCLOPENTADIENE(5, 2), BENZENE(6, 3), CYCLOHEPTATRIENE(7, 3), CYCLOOCTATETRAENE(8, 4);

	private final int size;
	private final int doubleBonds;

	RingTemplate(final int size, final int doubleBonds) {
		this.size = size;
		this.doubleBonds = doubleBonds;
	}

	public final int getSize() {
		return size;
	}

	public final int getDoubleBonds() {
		return doubleBonds;
	}
}
