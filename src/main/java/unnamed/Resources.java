package unnamed;

import java.text.DecimalFormat;

/**
 * Shared helpers of the drawing: the label factory and the number formatter.
 */
public final class Resources {
	public static final LabelFactory labelFactory = new LabelFactory();
	public static final NumberFormatter numberFormatter = new NumberFormatter();

	private Resources() {
	}

	/** Writes numbers with up to four decimals, and anything else as its text. */
	public static final class NumberFormatter {
		private final DecimalFormat format = new DecimalFormat("0.####");

		public String format(final Object value) {
			return value instanceof Number ? format.format(value) : String.valueOf(value);
		}
	}
}
