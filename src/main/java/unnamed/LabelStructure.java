package unnamed;

/**
 * A structure made of label atoms.
 */
public class LabelStructure extends Structure {
}
