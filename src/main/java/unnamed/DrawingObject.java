package unnamed;

/**
 * An object of the document that is not part of a structure, such as a descriptor readout.
 */
public abstract class DrawingObject {
}
