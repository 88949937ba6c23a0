package unnamed;

/**
 * A structure of dummy atoms: the bare graph of a molecule.
 */
public class Framework extends Structure {
}
