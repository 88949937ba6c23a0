package unnamed;

import java.util.HashMap;

/**
 * An object that carries a map of named properties (String keys, mostly String values).
 */
public interface Annotatable {
	/**
	 * A raw map, so callers must cast its values.
	 */
	HashMap getProperties();
}
