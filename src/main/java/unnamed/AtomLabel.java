package unnamed;

/**
 * The text an atom shows: its element symbol or label.
 */
public interface AtomLabel {
	String getText();

	void setText(String text);
}
