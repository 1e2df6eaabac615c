/*
 * Tests rules end to end: parsing from XML, evaluating the tree against events through the shared
 * cache, writing the tree back to XML, copying, change detection, sort order and application
 * matching. One class text is stored once before all tests, and events are built in memory with
 * its id without being stored. Every evaluation gets null as entity manager.
 */
package de.eldatro.labelrule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import de.eldatro.TestDb;
import de.eldatro.bo.LabelRule;
import de.eldatro.bo.LogEvent;
import de.eldatro.bo.idtext.IdTextCache;
import de.eldatro.bo.idtext.IdTextEnum;
import de.eldatro.ui.shared.ErrorLevelEnum;
import de.eldatro.ui.shared.KategorieEnum;
import de.eldatro.ui.shared.PrioritaetEnum;
import de.eldatro.ui.shared.StatusEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class LabelRuleTest {

	private static int klasse;
	private static IdTextCache cache;

	@BeforeClass
	public static void texts() {
		klasse = TestDb.text(IdTextEnum.Klasse, "de.shop.Kasse");
		cache = TestDb.newCache();
	}

	/**
	 * An ERROR event at time 1000 on instance 1, with the class stored above and the given line,
	 * possibly null.
	 */
	private static LogEvent event(Integer line) {
		LogEvent event = LogEvent.create(ErrorLevelEnum.ERROR.convert(), 1000L, klasse, 1);
		event.setLine(line);
		return event;
	}

	/**
	 * Parse errors surface from this helper as IllegalArgumentException, as refusesBadLeaves
	 * shows.
	 */
	private static LabelRule rule(String anwendungen, String key, String xml) throws Exception {
		LabelRule rule = new LabelRule();
		rule.setAnwendungen(anwendungen);
		rule.setLabelKey(key);
		rule.setRuleXml(xml);
		rule.parse();
		return rule;
	}

	/**
	 * Constructor order is key, value, mode, then the negation flag.
	 */
	private static boolean leaf(String key, String mode, String value, LogEvent event) {
		return new ElementLeaf(key, value, mode, false).evaluate(event, cache, null);
	}

	@Test
	public void parsesEvaluatesAndWritesBackARule() throws Exception {
		LabelRule rule = rule("shop.*", "Kasse",
				"<and><element key=\"line\" mode=\"exists\"/><element key=\"klasse\" value=\"Kasse\"/></and>");
		// "shop.*" is a pattern on the application: "shop1" matches, "lager" does not; a null line
		// fails the exists leaf.
		assertTrue(rule.matches("shop1", event(12), cache, null));
		assertFalse(rule.matches("lager", event(12), cache, null));
		assertFalse(rule.matches("shop1", event(null), cache, null));

		rule.setId(1);
		rule.buildXml();
		LabelRule copy = rule.createCopy();
		// The klasse leaf named no mode and shows as containsString; children are indented three
		// spaces under AND.
		assertEquals("AND\n   line exists \n   klasse containsString Kasse", copy.getRuleTree().toStringUI());
		// An untouched copy counts as neither modified nor updated; changing the key flips both,
		// and the copy with "Kasse neu" sorts after "Kasse".
		assertTrue(copy.notModified(rule));
		assertFalse(copy.isUpdated(rule));
		copy.setLabelKey("Kasse neu");
		assertTrue(copy.isUpdated(rule));
		assertFalse(copy.notModified(rule));
		assertTrue(copy.compareTo(rule) > 0);
	}

	@Test
	public void leafModesOnIdBackedKeysLineAndUmgebung() {
		LogEvent event = event(120);
		// Text modes on klasse compare the text "de.shop.Kasse"; line modes compare "120" as a
		// string. regexpMatch needs the whole value, while regexpFind needs only a part.
		String[][] trueCases = { { "klasse", "exists", null }, { "klasse", "equalsIgnoreCase", "DE.SHOP.KASSE" },
				{ "klasse", "containsString", "shop" }, { "klasse", "regexpFind", "sh.p" },
				{ "klasse", "regexpMatch", "de\\..*" }, { "klasse", "startsWith", "de." }, { "klasse", "endsWith", "Kasse" },
				{ "meldungkurz", "empty", null }, { "line", "exists", null }, { "line", "equals", "120" },
				{ "line", "equalsIgnoreCase", "120" }, { "line", "containsString", "2" }, { "line", "regexpFind", "2" },
				{ "line", "regexpMatch", "1\\d+" }, { "line", "startsWith", "12" }, { "line", "endsWith", "20" },
				{ "umgebung", "exists", null } };
		for (String[] c : trueCases) {
			assertTrue(Arrays.toString(c), leaf(c[0], c[1], c[2], event));
		}
		String[][] falseCases = { { "klasse", "empty", null }, { "klasse", "containsString", "lager" },
				{ "klasse", "regexpMatch", "Kasse" }, { "klasse", "startsWith", "Kasse" }, { "meldungkurz", "exists", null },
				{ "meldungkurz", "containsString", "x" }, { "line", "equals", "12" }, { "line", "regexpMatch", "2" },
				{ "line", "empty", null } };
		for (String[] c : falseCases) {
			assertFalse(Arrays.toString(c), leaf(c[0], c[1], c[2], event));
		}
		assertTrue("line 0 counts as empty", leaf("line", "empty", null, event(0)));
		assertFalse(leaf("line", "startsWith", "1", event(null)));
		LogEvent unknownText = event(1);
		unknownText.setKlasse(Integer.MAX_VALUE);
		// An id with no text fails text modes such as containsString.
		assertFalse("an id with no text matches no text mode", leaf("klasse", "containsString", "x", unknownText));
	}

	@Test
	public void notAndEmptyAggregations() throws Exception {
		LogEvent event = event(5);
		assertFalse(new ElementLeaf("line", null, "exists", true).evaluate(event, cache, null));
		assertTrue(new ElementLeaf("line", "9", "equals", true).evaluate(event, cache, null));
		String yes = "<element key=\"line\" mode=\"exists\"/>";
		String no = "<element key=\"line\" mode=\"empty\"/>";
		// and needs all children, or one; not="true" negates the aggregation. An empty and or or
		// is true, and a negated empty and is false.
		assertFalse(rule(null, "k", "<and>" + yes + no + "</and>").matches("a", event, cache, null));
		assertTrue(rule(null, "k", "<and not=\"true\">" + yes + no + "</and>").matches("a", event, cache, null));
		assertTrue(rule(null, "k", "<or>" + no + yes + "</or>").matches("a", event, cache, null));
		assertFalse(rule(null, "k", "<or>" + no + no + "</or>").matches("a", event, cache, null));
		assertFalse(rule(null, "k", "<or not=\"true\">" + no + yes + "</or>").matches("a", event, cache, null));
		assertTrue(rule(null, "k", "<and/>").matches("a", event, cache, null));
		assertTrue(rule(null, "k", "<or/>").matches("a", event, cache, null));
		assertFalse(rule(null, "k", "<and not=\"true\"/>").matches("a", event, cache, null));
	}

	@Test
	public void equalsModeOnIdBackedKeyComparesTheIdOnceGiven() {
		// equals on klasse compares ids: without an id set it is false even for the matching text;
		// setting the id makes it true. Setting an id is refused for other modes.
		ElementLeaf leaf = new ElementLeaf("klasse", "de.shop.Kasse", "equals", false);
		assertFalse(leaf.evaluate(event(1), cache, null));
		leaf.setIdForEqualsCompare(klasse);
		assertTrue(leaf.evaluate(event(1), cache, null));
		assertThrows(IllegalArgumentException.class,
				() -> new ElementLeaf("klasse", "x", "containsString", false).setIdForEqualsCompare(klasse));
	}

	@Test
	public void refusesBadLeaves() {
		// Refused: an unknown key, an unknown mode, no value for a mode that needs one, the key
		// "Klasse" in XML with an upper-case K, and a bare not element.
		assertThrows(IllegalArgumentException.class, () -> new ElementLeaf("farbe", "x", "equals", false));
		assertThrows(IllegalArgumentException.class, () -> new ElementLeaf("klasse", "x", "gleich", false));
		assertThrows(IllegalArgumentException.class, () -> new ElementLeaf("klasse", null, "startsWith", false));
		assertThrows(IllegalArgumentException.class, () -> rule(null, "k", "<element key=\"Klasse\" value=\"x\"/>"));
		assertThrows(IllegalArgumentException.class, () -> rule(null, "k", "<not/>"));
	}

	@Test
	public void sortsByScoreAndWritesBackTheSameTree() throws Exception {
		// After parsing, the three leaves come first in ascending score (exists 1, regexpMatch 30,
		// regexpFind 80), then the or aggregation with score 1.
		LabelRule rule = rule(null, "k", "<and><or><element key=\"line\" mode=\"exists\"/></or>"
				+ "<element key=\"meldunglang\" mode=\"regexpMatch\" value=\"x\"/>"
				+ "<element key=\"klasse\" mode=\"regexpFind\" value=\"x\"/>"
				+ "<element key=\"klasse\" mode=\"exists\" value=\"ignored\"/></and>");
		List<RuleNode> children = rule.getRuleTree().getChildren();
		assertEquals(Arrays.asList(1, 30, 80, 1), Arrays.asList(children.get(0).getScore(), children.get(1).getScore(),
				children.get(2).getScore(), children.get(3).getScore()));
		assertTrue(children.get(3) instanceof Aggregation);
		// 28 equals the children's mean, (1 + 30 + 80 + 1) / 4.
		assertEquals(28, rule.getRuleTree().getScore());
		// getAll counts the four children plus the leaf inside the or.
		assertEquals("every node below the root, the or's leaf too", 5, rule.getRuleTree().getAll().size());
		String ui = rule.getRuleTree().toStringUI();
		// buildXml followed by parse gives back a tree with the same UI text.
		rule.buildXml();
		rule.parse();
		assertEquals(ui, rule.getRuleTree().toStringUI());

		LabelRule leafOnly = rule(null, "k", "<element key=\"line\" value=\"7\" not=\"true\"/>");
		leafOnly.buildXml();
		leafOnly.parse();
		// A single leaf with not="true" keeps its negation through the round trip, and its missing
		// mode becomes containsString.
		assertEquals("NOT (line containsString 7)", leafOnly.getRuleTree().toStringUI());

		LabelRule umlaut = rule(null, "k", "<element key=\"meldungkurz\" value=\"Prüfung\"/>");
		umlaut.buildXml();
		// The umlaut stays as a plain character in the written XML.
		assertTrue(umlaut.getRuleXml(), umlaut.getRuleXml().contains("value=\"Prüfung\""));
	}

	@Test
	public void copiesComparesAndOrdersRules() throws Exception {
		LabelRule rule = rule("shop", "fix", "<element key=\"line\" mode=\"exists\"/>");
		rule.setId(3);
		rule.setLabelKategorieEnum(KategorieEnum.fehler);
		rule.setLabelPrioritaetEnum(PrioritaetEnum.normal);
		rule.setLabelStatusEnum(StatusEnum.neu);
		rule.setSendReportOnEveryEvent(true);
		LabelRule copy = rule.createCopy();
		assertTrue(copy.notModified(rule));
		// PrioritaetEnum.normal is stored as code 2.
		assertEquals(Integer.valueOf(2), copy.getLabelPrioritaet());
		copy.setRuleXml("<element key=\"line\" mode=\"empty\"/>");
		// A changed rule XML or id makes the copy updated; a changed description alone does not,
		// yet it still counts as modified.
		assertTrue(copy.isUpdated(rule));
		copy = rule.createCopy();
		copy.setId(4);
		assertTrue(copy.isUpdated(rule));
		copy.setId(3);
		copy.setBeschreibung("geaendert");
		assertFalse(copy.isUpdated(rule));
		assertFalse(copy.notModified(rule));

		LabelRule generic = rule("shop", "(Klasse)", "<and/>");
		LabelRule lager = rule("lager", "fix", "<and/>");
		LabelRule alle = rule(null, "fix", "<and/>");
		LabelRule ignore = rule("z", "zz", "<and/>");
		ignore.setIstIgnore(true);
		LabelRule shopB = rule("shop", "gix", "<and/>");
		// Expected order after sorting: the ignore rule first, then the fixed-key rules for named
		// applications (shop "fix", shop "gix", lager), then the fixed-key rule for all
		// applications, and the generic placeholder rule last.
		List<LabelRule> rules = new ArrayList<>(Arrays.asList(generic, alle, shopB, lager, rule, ignore));
		Collections.sort(rules);
		assertEquals(Arrays.asList(ignore, rule, shopB, lager, alle, generic), rules);

		// The application pattern has to match the whole name, so "shop" rejects "shop1"; a rule
		// with no applications matches any name.
		assertTrue(rule.matchesAnwendung("shop"));
		assertFalse(rule.matchesAnwendung("shop1"));
		assertTrue(alle.matchesAnwendung("irgendeine"));
	}
}
