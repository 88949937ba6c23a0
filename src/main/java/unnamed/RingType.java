package unnamed;

/**
 * The aromaticity of a ring by Hueckel's rule.
 */
public enum RingType {
	/**
	 * Hueckel: a planar ring with 4n+2 pi electrons is aromatic, with 4n it is antiaromatic.
	 */
	AROMATIC, ANTIAROMATIC, NONAROMATIC
}
