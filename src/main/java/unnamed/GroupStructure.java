package unnamed;

/**
 * A structure made of group (abbreviation) atoms.
 */
public class GroupStructure extends Structure {
}
