package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NomenclatureRulesTest {
	@Test
	void optionsHaveTheirDefaultsAndMergeByHeadingAndName() {
		NomenclatureRules rules = new NomenclatureRules();
		assertEquals(14, rules.getGroups().size());
		assertEquals(67, rules.getGroups().stream().mapToInt(g -> g.getSecond().size()).sum());
		assertEquals("Base Nucleus", rules.getGroups().get(0).getFirst());
		boolean benzo = rules.benzoFusing.isEnabled();
		NomenclatureRules saved = new NomenclatureRules();
		saved.benzoFusing.setValue(!benzo);
		saved.monocyclicNaming.setValue(2);
		rules.mergeFrom(saved);
		assertEquals(!benzo, rules.benzoFusing.isEnabled());
		assertEquals(2, rules.monocyclicNaming.getValue());
		rules.applyAll();
		assertEquals(!benzo, RuleTopics.BENZO_FUSING.value);
		assertEquals(2, RuleTopics.MONOCYCLIC_NAMING.value);
	}
}
