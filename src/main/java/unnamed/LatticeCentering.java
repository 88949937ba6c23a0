package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.vecmath.Vector3f;

/**
 * A unit cell lattice centering and its translation vectors.
 */
public enum LatticeCentering
{
	/**
	 * Primitive.
	 */
	P('P'),

	/**
	 * A-face centered.
	 */
	A('A', new Vector3f(0f, 0.5f, 0.5f)),

	/**
	 * B-face centered.
	 */
	B('B', new Vector3f(0.5f, 0.0f, 0.5f)),

	/**
	 * C-face centered.
	 */
	C('C', new Vector3f(0.5f, 0.5f, 0.0f)),

	/**
	 * Body centered.
	 */
	I('I', new Vector3f(0.5f, 0.5f, 0.5f)),

	/**
	 * R centering.
	 */
	R('R', new Vector3f(2f / 3f, 1f / 3f, 1f / 3f), new Vector3f(1f / 3f, 2f / 3f, 2f / 3f)),

	/**
	 * S centering.
	 */
	S('S', new Vector3f(1f / 3f, 1f / 3f, 2f / 3f), new Vector3f(2f / 3f, 2f / 3f, 1f / 3f)),

	/**
	 * T centering.
	 */
	T('T', new Vector3f(1f / 3f, 2f / 3f, 1f / 3f), new Vector3f(2f / 3f, 1f / 3f, 2f / 3f)),

	/**
	 * Face centered.
	 */
	F('F', new Vector3f(0f, 0.5f, 0.5f), new Vector3f(0.5f, 0f, 0.5f), new Vector3f(0.5f, 0.5f, 0f));

	private LatticeCentering(final char symbol, final Vector3f... vectors)
	{
		this.symbol = symbol;
		// Varargs may be empty, so P has no extra translation vectors; R, S, T have two and F
		// three.
		Collections.addAll(this.vectors, vectors);
	}

	/**
	 * Symbol of this centering type.
	 */
	private final char symbol;

	/**
	 * List of lattice translation vectors to the centering points within the
	 * unit cell.
	 */
	private final ArrayList vectors = new ArrayList();

	/**
	 * Returns the translation vectors defining the lattice.
	 */
	public final ArrayList getVectors()
	{
		// The live list is returned, so callers that modify it change the shared enum constant for
		// everyone.
		return this.vectors;
	}

	/**
	 * Lookup table of lattice types by their symbols.
	 */
	public static final HashMap bySymbol = new HashMap();

	static
	{
		for (final LatticeCentering centering : LatticeCentering.values())
		{
			// Keys are autoboxed Characters, so lookups must use a Character such as 'F', not a
			// String "F".
			bySymbol.put(centering.symbol, centering);
		}
	}
}
