package unnamed;

import java.util.ArrayList;

/**
 * Builds a rich text out of runs: in mode 0 plain text, in mode 1 a formula, whose counts are
 * runs of their own at two thirds of the size, for subscripts.
 */
public final class RichTextBuilder {
	private final ArrayList<TextRun> runs = new ArrayList<TextRun>();
	/**
	 * Starts at 0; any value other than 1 acts as 0.
	 */
	private int mode;

	public void setMode(final int mode) {
		this.mode = mode;
	}

	/** Adds the runs of a text in a font and gives the text. */
	public String format(final String text, final String family, final int size, final int style) {
		// Runs pile up across calls: each call appends after the runs already built.
		int start = 0;
		for (int i = 1; i <= text.length(); i++) {
			// A run ends at the end of the text or, in mode 1, where digits start or stop: "CH3OH"
			// gives "CH", "3", "OH". An empty text adds no run.
			if (i == text.length() || mode == 1 && Character.isDigit(text.charAt(i)) != Character.isDigit(text.charAt(i - 1))) {
				final TextRun run = new TextRun();
				run.setLength(i - start);
				run.setFontFamily(family);
				// Integer maths: size 12 gives 8, size 10 gives 6.
				run.setFontSize(mode == 1 && Character.isDigit(text.charAt(start)) ? size * 2 / 3 : size);
				runs.add(run);
				start = i;
			}
		}
		return text;
	}

	public ArrayList<TextRun> getRuns() {
		return runs;
	}
}
