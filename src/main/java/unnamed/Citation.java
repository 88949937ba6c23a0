package unnamed;

import java.util.ArrayList;
import java.util.Date;

/**
 * A citation for some publication. A citation object is parameterized by the
 * publication type, and the citation format will accordingly vary depending on
 * this type.
 * 
 * <p>
 * A citation may also be given a {@link CitationStyle}.
 * 
 */
public final class Citation
{
	public Citation(final ReferenceType type)
	{
		// Only the type is fixed at construction; all other fields keep their defaults (-1 for
		// numeric counts, null for text) until set.
		this.type = type;
	}

	/**
	 * Type of reference being described.
	 */
	private ReferenceType type;

	/**
	 * The publication title.
	 */
	protected String title;

	/**
	 * A note to append to the citation.
	 */
	protected String note;

	/**
	 * The containing publication title.
	 */
	protected String containerTitle;

	/**
	 * The place of publication or publisher location.
	 */
	protected String place;

	/**
	 * Web page.
	 */
	protected String url;

	/**
	 * Note on accessing the document.
	 */
	protected String accessNote;

	/**
	 * Issue or part of the journal, e.g. "Suppl 3".
	 */
	protected String issue;

	/**
	 * Subtitle of the work.
	 */
	protected String subtitle;

	/**
	 * Series which the work is part of.
	 */
	protected String series;

	/**
	 * The abstract of the work.
	 */
	protected String abstractText;

	/**
	 * Location of the work.
	 */
	protected String location;

	/**
	 * The primary language of the work.
	 */
	protected String language;

	/**
	 * Citation style.
	 */
	protected CitationStyle style;

	/**
	 * Edition of the work or "-1" if not applicable.
	 */
	protected int edition = -1;

	/**
	 * The specific year of publication.
	 */
	protected int year;

	/**
	 * The start page or "-1" if not applicable.
	 */
	protected int startPage = -1;

	/**
	 * The end page or "-1" if not applicable.
	 */
	protected int endPage = -1;

	/**
	 * The specific day of publication.
	 */
	private Date date;

	/**
	 * Total number of pages or "-1" if not applicable.
	 */
	protected int totalPages = -1;

	/**
	 * The reference volume number or "-1" if not applicable.
	 */
	protected int volume = -1;

	/**
	 * Total number of volumes in series or "-1" if not applicable.
	 */
	protected int volumeCount = -1;

	/**
	 * The report number or "-1" if not applicable.
	 */
	protected int number = -1;

	/**
	 * Flag indicating this is edited work.
	 */
	protected boolean edited;

	/**
	 * List of authors.
	 */
	protected final ArrayList authors = new ArrayList();

	/**
	 * List of editors.
	 */
	protected final ArrayList editors = new ArrayList();

	/**
	 * Gets the publication year.
	 */
	public final int getYear()
	{
		return year;
	}

	/**
	 * Gets the date of publication.
	 */
	public final Date getDate()
	{
		return date;
	}

	/**
	 * Sets the edition for the publication.
	 */
	public final void setEdition(final int edition)
	{
		this.edition = edition;
	}

	/**
	 * Sets the start page for the citation, warning if it was already set. The
	 * end page is set separately.
	 */
	public final void setStartPage(final int start)
	{
		// The -1 sentinel means unset, so a second call, or a call after the static initializer
		// set a page, prints a warning; the new value is still stored.
		if (this.startPage != -1)
		{
			System.err.println("Reference pages not set correctly: " + title);
		}

		startPage = start;
	}

	/**
	 * Sets the end page for an article.
	 */
	public final void setEndPage(final int end)
	{
		endPage = end;
	}

	/**
	 * Sets the issue, which need not be a number.
	 */
	public final void setIssue(final String issue)
	{
		this.issue = issue;
	}

	/**
	 * Sets the volume number.
	 */
	public final void setVolume(final int volume)
	{
		this.volume = volume;
	}

	/**
	 * Flags this work as edited.
	 */
	public final void markEdited(final boolean yes)
	{
		edited = yes;
	}

	/**
	 * Sets the work subtitle.
	 */
	public final void setSubtitle(final String subtitle)
	{
		this.subtitle = subtitle;
	}

	/**
	 * Sets the series title.
	 */
	public final void setSeries(final String title)
	{
		series = title;
	}

	/**
	 * Adds a named person to the document as an author.
	 */
	public final void addAuthor(final PersonName name)
	{
		authors.add(name);
	}

	/**
	 * Adds a named person to the document as an editor.
	 */
	public final void addEditor(final PersonName name)
	{
		editors.add(name);
	}

	/**
	 * Sets the document title.
	 */
	public final void setTitle(final String title)
	{
		this.title = title;
	}

	/**
	 * Sets the container document title.
	 */
	public final void setContainerTitle(final String title)
	{
		containerTitle = title;
	}

	/**
	 * Sets the publisher location.
	 */
	public final void setPlace(final String place)
	{
		this.place = place;
	}

	/**
	 * Sets the publication year.
	 */
	public final void setYear(final int year)
	{
		this.year = year;
	}

	/**
	 * Sets the note.
	 */
	public final void setNote(final String note)
	{
		this.note = note;
	}

	/**
	 * Sets the web page.
	 */
	public final void setUrl(final String url)
	{
		this.url = url;
	}

	/**
	 * Assigns a citation style.
	 */
	public final void setStyle(final CitationStyle style)
	{
		this.style = style;
	}

	/**
	 * Sets the number of pages in the document.
	 */
	public final void setTotalPages(final int pages)
	{
		totalPages = pages;
	}

	/**
	 * Citation of The ACS Style Guide.
	 */
	public static final Citation styleGuide;

	static
	{
		// Fields are assigned directly rather than through setters; this bypasses the start-page
		// warning and the edited flag.
		styleGuide = new Citation(ReferenceType.BOOK_WITH_EDITORS);
		styleGuide.addEditor(new PersonName("Anne", "M", "Coghill"));
		styleGuide.addEditor(new PersonName("Lorrin", "R", "Garson"));
		styleGuide.title = "The ACS Style Guide";
		styleGuide.subtitle = "Effective Communication of Scientific Information";
		styleGuide.containerTitle = "Oxford University Press";
		styleGuide.place = "New York, NY";
		styleGuide.edition = 3;
		styleGuide.year = 2006;
	}

	/**
	 * Returns the formatted citation, ending with a period, or an empty string
	 * if no reference type is set.
	 */
	@Override
	public final String toString()
	{
		// With no type there is no formatter, so nothing is produced, not even the trailing
		// period.
		if (type == null)
		{
			return "";
		}

		final StringBuilder citation = new StringBuilder();
		// The type's formatter writes into the builder and reads this citation's fields, so field
		// values decide the text.
		type.format(citation, this);

		// The length check guards charAt when the formatter appended nothing; an empty result
		// becomes ".".
		if (citation.length() == 0 || citation.charAt(citation.length() - 1) != '.')
		{
			citation.append('.');
		}

		return citation.toString();
	}

	/**
	 * Sets the location for this reference.
	 */
	public final void setLocation(final String location)
	{
		this.location = location;
	}

	/**
	 * Sets the number of volumes in the complete document series.
	 */
	public final void setVolumeCount(final int count)
	{
		this.volumeCount = count;
	}
}
