/*
 * Holds one shared number format that writes at most three decimals with a US point and drops
 * trailing zeros: 2.5 gives 2.5, 1.23456 gives 1.235, and 3.0 gives 3.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * How numbers are shown.
 */
public final class FormatSettings {
	/** The format in use. */
	public static final FormatSettings current = new FormatSettings(new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US)));

	public final NumberFormat numberFormat;

	private FormatSettings(final NumberFormat numberFormat) {
		this.numberFormat = numberFormat;
	}

	public final String format(final double value) {
		return numberFormat.format(value);
	}
}
