package unnamed;

/**
 * A decoration of the drawing that can be highlighted and edited on its own.
 */
public interface Highlightable extends Selectable {
}
