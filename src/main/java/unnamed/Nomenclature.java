package unnamed;

import java.util.Map;

/**
 * Name forms shared by the naming rules.
 */
public final class Nomenclature {
	/** The fusion prefixes that are not the component's name as it stands. */
	private static final Map<String, String> FUSION_PREFIXES = Map.ofEntries(Map.entry("benzene", "benzo"),
			Map.entry("naphthalene", "naphtho"), Map.entry("anthracene", "anthra"),
			Map.entry("phenanthrene", "phenanthro"), Map.entry("furan", "furo"), Map.entry("thiophene", "thieno"),
			Map.entry("imidazole", "imidazo"), Map.entry("pyridine", "pyrido"), Map.entry("pyrimidine", "pyrimido"),
			Map.entry("quinoline", "quino"), Map.entry("isoquinoline", "isoquino"));

	private Nomenclature() {
	}

	/** The form a component's name takes in front of another in a fused name. */
	public static String toFusionPrefix(final String ringName) {
		// A name without an entry is used unchanged, so "benzene" gives "benzo" and "pyrazine"
		// stays "pyrazine". A null name throws, since this map rejects null keys.
		return FUSION_PREFIXES.getOrDefault(ringName, ringName);
	}
}
