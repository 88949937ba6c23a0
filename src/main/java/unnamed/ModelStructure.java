package unnamed;

/**
 * A structure used as a working copy of a molecule for layout and force-field models.
 */
public class ModelStructure extends Structure {
}
