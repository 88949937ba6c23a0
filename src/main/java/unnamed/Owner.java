package unnamed;

/**
 * The control an icon or toggle belongs to; an icon greys out while its owner is disabled.
 */
public interface Owner {
	/**
	 * False greys out the icon; true draws it normally.
	 */
	boolean isEnabled();
}
