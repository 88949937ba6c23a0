package unnamed;

/**
 * An abbreviation recognised in atom labels: its label, a description, the group it stands for
 * (as a formula) and the number of bonds it takes.
 */
public final class Abbreviation {
	private final String label;
	private final String description;
	private final String group;
	private final int bonds;

	public Abbreviation(final String label, final String description, final String group, final int bonds) {
		this.label = label;
		this.description = description;
		this.group = group;
		this.bonds = bonds;
	}

	public String getLabel() {
		return label;
	}

	public String getDescription() {
		return description;
	}

	public String getGroup() {
		return group;
	}

	public int getBonds() {
		return bonds;
	}

	/** A row of the abbreviations list, under its column headings. */
	@Override
	public String toString() {
		// Fixed column widths of 20, 70 and 10 percent line the rows up as columns in the list.
		return "<html><table width=\"220px\"><tr><td width=\"20%\">" + label + "</td><td width=\"70%\">" + description
				+ "</td><td width=\"10%\" ALIGN=RIGHT>" + bonds + "</td></tr></table></html>";
	}
}
