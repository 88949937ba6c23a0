package unnamed;

import java.util.List;

/**
 * The kind of a publication, which decides how its citation is written (ACS style):
 * journal article "Authors. Title. Journal Year, Volume, Pages", book "Authors. Title; Edition;
 * Publisher: Place, Year", book with editors "Title; Editors, Eds.; ...".
 */
public enum ReferenceType {
	JOURNAL_ARTICLE, BOOK, BOOK_WITH_EDITORS;

	/** Writes the citation's fields into the text. */
	final void format(final StringBuilder text, final Citation c) {
		if (this != BOOK_WITH_EDITORS) {
			// After the names comes ". ", or just a space when the text already ends in a period,
			// as after an initial. An empty text gets nothing.
			names(text, c.authors, "").append(text.length() == 0 ? "" : text.charAt(text.length() - 1) == '.' ? " " : ". ");
		}
		text.append(c.title == null ? "" : c.title).append(c.subtitle == null ? "" : ": " + c.subtitle);
		if (this == JOURNAL_ARTICLE) {
			text.append(". ").append(c.containerTitle == null ? "" : c.containerTitle).append(' ').append(c.year);
			// A negative volume or page means none. An end page is written only after a start
			// page, as in ", 12-19".
			text.append(c.volume >= 0 ? ", " + c.volume : "");
			text.append(c.startPage >= 0 ? ", " + c.startPage + (c.endPage >= 0 ? "-" + c.endPage : "") : "");
			return;
		}
		if (this == BOOK_WITH_EDITORS && !c.editors.isEmpty()) {
			// "Ed." for one editor, "Eds." for more.
			names(text.append("; "), c.editors, "").append(c.editors.size() > 1 ? ", Eds." : ", Ed.");
		}
		// An edition of 0 or less is left out; 2 gives "; 2nd ed.".
		text.append(c.edition > 0 ? "; " + c.edition + ordinal(c.edition) + " ed." : "");
		text.append("; ").append(c.containerTitle == null ? "" : c.containerTitle);
		text.append(c.place == null ? "" : ": " + c.place).append(", ").append(c.year);
	}

	private static StringBuilder names(final StringBuilder text, final List<?> names, final String none) {
		for (int i = 0; i < names.size(); i++) {
			text.append(i == 0 ? "" : "; ").append(names.get(i));
		}
		// The fallback text is added only when the list is empty.
		return names.isEmpty() ? text.append(none) : text;
	}

	private static String ordinal(final int n) {
		// The tens digit catches 11 to 13: 11 gives "th", 21 gives "st", 112 gives "th".
		return n % 100 / 10 == 1 ? "th" : n % 10 == 1 ? "st" : n % 10 == 2 ? "nd" : n % 10 == 3 ? "rd" : "th";
	}
}
