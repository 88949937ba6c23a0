package unnamed;

import java.util.HashMap;

/**
 * The usual (lowest listed) valence of each element that has one, by symbol.
 */
public final class ValenceTable {
	public static final HashMap<String, Integer> valences = new HashMap<String, Integer>();

	static {
		for (final Element element : Element.values()) {
			if (!element.getValences().isEmpty()) {
				// Takes the first listed valence. Elements with no valences get no key, so a
				// lookup returns null for them.
				valences.put(element.getSymbol(), element.getValences().get(0));
			}
		}
	}

	private ValenceTable() {
	}
}
