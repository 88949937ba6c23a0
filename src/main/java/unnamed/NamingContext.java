package unnamed;

/**
 * The state of one naming run: the options its ring analysis reads.
 */
public final class NamingContext {
	/**
	 * Each context owns its own options, so changes to them stay within this run.
	 */
	private final Options options = new Options();

	/**
	 * The same Options object on every call.
	 */
	public Options getOptions() {
		return options;
	}

	/** The options of the ring analysis that the naming options screen does not show. */
	public static final class Options {
		/** A negative charge on the first indicated hydrogen atom counts as a bond. */
		public final SingleRule chargedTautomers = new SingleRule("Charged Tautomers",
				new RuleTopic(true, "naming_charged_tautomers", "n68"), true, null, null);
		/** Double bonds do not make an atom multiply bonded when its special atoms are found. */
		public final SingleRule ignoreDoubleBonds = new SingleRule("Ignore Double Bonds",
				new RuleTopic(false, "naming_ignore_double_bonds", "n69"), false, null, null);
	}
}
