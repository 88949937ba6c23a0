package unnamed;

/**
 * The application as every panel, tool, dialog and edit sees it.
 */
public interface AppContext {
}
