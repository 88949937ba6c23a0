package unnamed;

import java.text.DecimalFormat;

/**
 * Shared helpers of the drawing: the label factory and the number formatter.
 */
public final class Resources {
	public static final LabelFactory labelFactory = new LabelFactory();
	public static final NumberFormatter numberFormatter = new NumberFormatter();
	/**
	 * The upper-case names refer to the same objects as the lower-case ones, and so does formats.
	 */
	public static final LabelFactory LABEL_FACTORY = labelFactory;
	public static final NumberFormatter NUMBER_FORMATTER = numberFormatter;
	/** The formats and conversions of the Properties panel. */
	public static final NumberFormatter formats = numberFormatter;

	private Resources() {
	}

	/** Writes numbers with up to four decimals, and anything else as its text. */
	public static final class NumberFormatter {
		/**
		 * "0.####" drops trailing zeros: 3.14159 gives "3.1416" and 2.0 gives "2". DecimalFormat
		 * is not thread-safe, and these instances are shared.
		 */
		private final DecimalFormat format = new DecimalFormat("0.####");
		/** Masses to two decimals. */
		public final DecimalFormat massFormat = new DecimalFormat("0.00");
		/** Numbers in scientific notation, three digits. */
		public final DecimalFormat shortFormat = new DecimalFormat("0.##E0");
		/** Thermodynamic estimates and percentages to two decimals. */
		public final DecimalFormat thermoFormat = new DecimalFormat("0.00");
		/** Descriptors to up to three decimals. */
		public final DecimalFormat descriptorFormat = new DecimalFormat("0.###");
		/** Viscosities in scientific notation. */
		public final DecimalFormat viscosityFormat = shortFormat;

		/** A number rounded to a count of significant digits. */
		public String formatSignificant(final float value, final int digits) {
			// BigDecimal cannot hold NaN or infinity and throws on them.
			if (value == 0f || Float.isNaN(value) || Float.isInfinite(value)) {
				return format(value);
			}
			// BigDecimal takes the float's exact binary value before rounding. 1234.5f to 2 digits
			// gives 1200. A digits value of 0 means no rounding, and a negative one throws.
			return format(new java.math.BigDecimal(value).round(new java.math.MathContext(digits)).doubleValue());
		}

		public String format(final Object value) {
			// Only Numbers are formatted; null gives "null".
			return value instanceof Number ? format.format(value) : String.valueOf(value);
		}

		/** The text of HTML, its tags dropped. */
		public String htmlToPlainText(final String html) {
			// Tags go before entities are decoded, so "&lt;b&gt;" stays as the text "<b>". &amp;
			// is decoded last, so "&amp;lt;" gives "&lt;".
			return html.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
		}

		/** HTML as RTF in the HTML's font family, keeping sub- and superscripts. */
		public String htmlToRtf(final String html) {
			// Only the first font-family is used; with none, the font name is empty.
			final java.util.regex.Matcher font = java.util.regex.Pattern.compile("font-family:'?([^;'\"]+)").matcher(html);
			final StringBuilder rtf = new StringBuilder("{\\rtf1\\ansi{\\fonttbl{\\f0 " + (font.find() ? font.group(1) : "")
					+ ";}}\\f0 ");
			// Splits before each '<' and after each '>': "a<sub>2</sub>" gives "a", "<sub>", "2",
			// "</sub>".
			for (final String part : html.split("(?=<)|(?<=>)")) {
				if (part.startsWith("<")) {
					// sub and sup open an RTF group that the matching end tag closes; every other
					// tag is dropped.
					rtf.append(part.equals("<sub>") ? "{\\sub " : part.equals("<sup>") ? "{\\super " : part.matches("</su[bp]>") ? "}" : "");
				} else {
					for (final char c : htmlToPlainText(part).toCharArray()) {
						rtf.append(c > 127 ? "\\u" + (int) c + "?" : "\\{}".indexOf(c) >= 0 ? "\\" + c : String.valueOf(c));
					}
				}
			}
			return rtf.append('}').toString();
		}
	}
}
