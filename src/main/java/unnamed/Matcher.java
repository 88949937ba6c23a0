package unnamed;

/**
 * A primitive of a substructure query: tests one atom or bond of the structure searched.
 */
public abstract class Matcher {
	/**
	 * Tested against one atom or one bond of the structure searched.
	 */
	public abstract boolean matches(Annotatable annotatable);

	/** The primitive's weight among the query's terms. */
	public abstract int getWeight();
}
