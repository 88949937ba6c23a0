package unnamed;

/**
 * Holds a left and a right label format.
 */
public final class LabelPair
{
	/**
	 * Default constructor.
	 */
	public LabelPair()
	{
		// Both sides start with separate default formats, so neither getter returns null unless
		// set to null.
		this.left = LabelFormat.createDefault();
		this.right = LabelFormat.createDefault();
	}

	/**
	 * Holds the left label.
	 */
	private LabelFormat left;

	/**
	 * Holds the right label.
	 */
	private LabelFormat right;

	/**
	 * Returns the left-hand labels.
	 */
	public final LabelFormat getLeft()
	{
		return this.left;
	}

	/**
	 * Sets the left-hand labels.
	 */
	public final void setLeft(final LabelFormat left)
	{
		this.left = left;
	}

	/**
	 * Returns the right-hand labels.
	 */
	public final LabelFormat getRight()
	{
		return this.right;
	}

	/**
	 * Sets the right-hand labels.
	 */
	public final void setRight(final LabelFormat right)
	{
		this.right = right;
	}

}
