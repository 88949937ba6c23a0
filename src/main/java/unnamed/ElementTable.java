package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lookup tables of the elements: by symbol, and the symbols a letter key cycles through.
 */
public final class ElementTable {
	/** Elements by symbol. */
	public static final HashMap<String, Element> elements = new HashMap<String, Element>();

	/** For each lowercase letter, the symbols that start with it, in order of atomic number. */
	public static final HashMap<Character, ArrayList<String>> shortcuts = new HashMap<Character, ArrayList<String>>();

	static {
		// Every lowercase letter gets a list, which is empty when no symbol starts with that
		// letter.
		for (char c = 'a'; c <= 'z'; c++) {
			shortcuts.put(c, new ArrayList<String>());
		}
		for (final Element element : Element.values()) {
			// A repeated symbol keeps the later element.
			elements.put(element.getSymbol(), element);
			shortcuts.get(Character.toLowerCase(element.getSymbol().charAt(0))).add(element.getSymbol());
		}
	}

	private ElementTable() {
	}
}
