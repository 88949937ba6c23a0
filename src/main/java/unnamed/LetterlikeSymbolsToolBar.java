/*
 * Fills a 7-by-8 grid toolbar with one button per letterlike symbol. Each button shows the symbol
 * itself, and its tooltip is the symbol's description except where a literal tooltip is passed.
 * The order of the add calls is the order of the cells.
 */
package unnamed;

public final class LetterlikeSymbolsToolBar extends GridToolBar {
	public LetterlikeSymbolsToolBar(final AppContext context, final ToolBarStyle toolBar) {
		// The 56 add calls below fill 7 rows by 8 columns exactly. GridLayout with a nonzero row
		// count derives its column count from the component count, so adding or removing a symbol
		// changes the number of columns rather than leaving a gap: for example, 57 items give (57
		// + 6) / 7 = 9 columns.
		super(context, toolBar, 7, 8);
		// GridLayout fills left to right, then top to bottom, so the first eight calls make the
		// first row.
		add(createItem(UnicodeSymbol.ACCOUNT_OF));
		add(createItem(UnicodeSymbol.ADDRESSED_TO_THE_SUBJECT));
		add(createItem(UnicodeSymbol.DOUBLE_STRUCK_CAPITAL_C));
		add(createItem(UnicodeSymbol.DEGREE_CELSIUS));
		add(createItem(UnicodeSymbol.CENTRE_LINE_SYMBOL));
		add(createItem(UnicodeSymbol.CARE_OF));
		add(createItem(UnicodeSymbol.CADA_UNA));
		add(createItem(UnicodeSymbol.EULER_CONSTANT));
		add(createItem(UnicodeSymbol.SCRUPLE));
		add(createItem(UnicodeSymbol.DEGREE_FAHRENHEIT));
		add(createItem(UnicodeSymbol.SCRIPT_SMALL_G));
		// This entry, like the one for LAGRANGIAN, goes through the string overload so the tooltip
		// reads as given here instead of the symbol's own description.
		add(createItem(UnicodeSymbol.HAMILTONIAN.toString(), "Script Capital H"));
		add(createItem(UnicodeSymbol.BLACK_LETTER_CAPITAL_H));
		add(createItem(UnicodeSymbol.DOUBLE_STRUCK_CAPITAL_H));
		add(createItem(UnicodeSymbol.PLANCK_CONSTANT));
		add(createItem(UnicodeSymbol.PLANCK_CONSTANT_OVER_TWO_PI));
		add(createItem(UnicodeSymbol.SCRIPT_CAPITAL_I));
		add(createItem(UnicodeSymbol.BLACK_LETTER_CAPITAL_I));
		add(createItem(UnicodeSymbol.LAGRANGIAN.toString(), "Script Capital L"));
		add(createItem(UnicodeSymbol.SCRIPT_SMALL_L));
		add(createItem(UnicodeSymbol.L_B_BAR_SYMBOL));
		add(createItem(UnicodeSymbol.DOUBLE_STRUCK_CAPITAL_N));
		add(createItem(UnicodeSymbol.NUMERO_SIGN));
		add(createItem(UnicodeSymbol.SOUND_RECORDING_COPYRIGHT));
		add(createItem(UnicodeSymbol.SCRIPT_CAPITAL_P));
		add(createItem(UnicodeSymbol.DOUBLE_STRUCK_CAPITAL_P));
		add(createItem(UnicodeSymbol.DOUBLE_STRUCK_CAPITAL_Q));
		add(createItem(UnicodeSymbol.SCRIPT_CAPITAL_R));
		add(createItem(UnicodeSymbol.BLACK_LETTER_CAPITAL_R));
		add(createItem(UnicodeSymbol.DOUBLE_STRUCK_CAPITAL_R));
		add(createItem(UnicodeSymbol.PRESCRIPTION_TAKE));
		add(createItem(UnicodeSymbol.RESPONSE));
		add(createItem(UnicodeSymbol.SERVICE_MARK));
		add(createItem(UnicodeSymbol.TELEPHONE_SIGN));
		add(createItem(UnicodeSymbol.TRADE_MARK_SIGN));
		add(createItem(UnicodeSymbol.VERSICLE));
		add(createItem(UnicodeSymbol.DOUBLE_STRUCK_CAPITAL_Z));
		add(createItem(UnicodeSymbol.OUNCE_SIGN));
		add(createItem(UnicodeSymbol.OHM_SIGN));
		add(createItem(UnicodeSymbol.INVERTED_OHM_SIGN));
		add(createItem(UnicodeSymbol.BLACK_LETTER_CAPITAL_Z));
		add(createItem(UnicodeSymbol.TURNED_GREEK_SMALL_LETTER_IOTA));
		add(createItem(UnicodeSymbol.KELVIN_SIGN));
		add(createItem(UnicodeSymbol.ANGSTROM_SIGN));
		add(createItem(UnicodeSymbol.SCRIPT_CAPITAL_B));
		add(createItem(UnicodeSymbol.BLACK_LETTER_CAPITAL_C));
		add(createItem(UnicodeSymbol.ESTIMATED_SYMBOL));
		add(createItem(UnicodeSymbol.SCRIPT_SMALL_E));
		add(createItem(UnicodeSymbol.SCRIPT_CAPITAL_E));
		add(createItem(UnicodeSymbol.SCRIPT_CAPITAL_F));
		add(createItem(UnicodeSymbol.TURNED_CAPITAL_F));
		add(createItem(UnicodeSymbol.SCRIPT_CAPITAL_M));
		add(createItem(UnicodeSymbol.SCRIPT_SMALL_O));
		add(createItem(UnicodeSymbol.INFORMATION_SOURCE));
		add(createItem(UnicodeSymbol.ROTATED_CAPITAL_Q));
		add(createItem(UnicodeSymbol.FACSIMILE_SIGN));
	}
}
