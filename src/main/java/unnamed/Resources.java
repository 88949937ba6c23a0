package unnamed;

import java.text.DecimalFormat;

/**
 * Shared helpers of the drawing: the label factory and the number formatter.
 */
public final class Resources {
	public static final LabelFactory labelFactory = new LabelFactory();
	public static final NumberFormatter numberFormatter = new NumberFormatter();
	public static final LabelFactory LABEL_FACTORY = labelFactory;
	public static final NumberFormatter NUMBER_FORMATTER = numberFormatter;

	private Resources() {
	}

	/** Writes numbers with up to four decimals, and anything else as its text. */
	public static final class NumberFormatter {
		private final DecimalFormat format = new DecimalFormat("0.####");
		/** Masses to two decimals. */
		public final DecimalFormat massFormat = new DecimalFormat("0.00");
		/** Numbers in scientific notation, three digits. */
		public final DecimalFormat shortFormat = new DecimalFormat("0.##E0");

		/** A number rounded to a count of significant digits. */
		public String formatSignificant(final float value, final int digits) {
			if (value == 0f || Float.isNaN(value) || Float.isInfinite(value)) {
				return format(value);
			}
			return format(new java.math.BigDecimal(value).round(new java.math.MathContext(digits)).doubleValue());
		}

		public String format(final Object value) {
			return value instanceof Number ? format.format(value) : String.valueOf(value);
		}
	}
}
