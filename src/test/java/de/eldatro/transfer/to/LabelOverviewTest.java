/*
 * Tests how a label and its events are gathered into overview rows, event rows and weekly history
 * rows, using texts from a shared test database. The class-level setup stores four texts through
 * TestDb once and builds one IdTextCache. Every test reads those ids and that cache, so the setup
 * must run first. LabelMitIdTextEnum gathers events and per-kind counts, IdTextStore turns ids
 * into texts, and the row classes combine these with the label, rule and environment stores.
 */
package de.eldatro.transfer.to;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.eldatro.TestDb;
import de.eldatro.bo.Anwendung;
import de.eldatro.bo.AnwendungInstanz;
import de.eldatro.bo.AnwendungUmgebung;
import de.eldatro.bo.EventLabel;
import de.eldatro.bo.EventLabelHistoryText;
import de.eldatro.bo.LabelRule;
import de.eldatro.bo.LogEvent;
import de.eldatro.bo.idtext.IdTextCache;
import de.eldatro.bo.idtext.IdTextEnum;
import de.eldatro.transfer.store.EventLabelStore;
import de.eldatro.transfer.store.IdTextStore;
import de.eldatro.transfer.store.LabelRuleStore;
import de.eldatro.transfer.store.UmgebungStore;
import de.eldatro.ui.shared.ErrorLevelEnum;
import de.eldatro.ui.shared.StatusEnum;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class LabelOverviewTest {

	/**
	 * Text ids filled by texts(); they hold 0 until that setup has run.
	 */
	private static int klasse;
	private static int meldung;
	private static int modulA;
	private static int modulB;
	private static IdTextCache cache;
	/**
	 * Two environments, only PROD marked as production, used to map instances in the overview
	 * tests.
	 */
	private static final AnwendungUmgebung PROD = umgebung(1001, "Prod", true);
	private static final AnwendungUmgebung TEST = umgebung(1002, "Test", false);

	@BeforeClass
	public static void texts() {
		klasse = TestDb.text(IdTextEnum.Klasse, "de.overview.Kasse");
		meldung = TestDb.text(IdTextEnum.MeldungKurz, "Zahlung fehlgeschlagen");
		modulA = TestDb.text(IdTextEnum.Modul, "Modul A");
		modulB = TestDb.text(IdTextEnum.Modul, "Modul B");
		cache = TestDb.newCache();
	}

	private static AnwendungUmgebung umgebung(int id, String text, boolean produktion) {
		AnwendungUmgebung umgebung = new AnwendungUmgebung();
		umgebung.setId(id);
		umgebung.setBeschreibung(text);
		umgebung.setIstProduktion(produktion);
		return umgebung;
	}

	/**
	 * Builds an ERROR event with the given date and instance, the shared class and message texts,
	 * and the given module text id.
	 */
	private static LogEvent event(int instanz, int modul, long datum) {
		LogEvent event = LogEvent.create(ErrorLevelEnum.ERROR.convert(), datum, klasse, instanz);
		event.setMeldungKurz(meldung);
		event.setModul(modul);
		return event;
	}

	/**
	 * Builds rule 5 whose XML matches any event with a klasse element; parse is called after the
	 * XML is set, so the rule is ready for completeFromRule and LabelRuleStore.
	 */
	private static LabelRule rule() throws Exception {
		LabelRule rule = new LabelRule();
		rule.setId(5);
		rule.setLabelKey("(Klasse.text)");
		rule.setLabelBemerkung("aus der Regel");
		rule.setLabelJiraId("JIRA-1");
		rule.setLabelKategorie(3);
		rule.setSendReportOnEveryEvent(true);
		rule.setRuleXml("<element key=\"klasse\" mode=\"exists\"/>");
		rule.parse();
		return rule;
	}

	@Test
	public void buildsTheLabelOverview() throws Exception {
		LogEvent e1 = event(1, modulA, 1000L);
		LogEvent e2 = event(2, modulA, 3000L);
		LogEvent e3 = event(2, modulB, 2000L);
		EventLabel label = EventLabel.create(e1, "de.overview.Kasse", null, "shop");
		label.setId(77L);
		label.completeFromRule(rule());
		label.completeBeschreibung("aus Regel");
		// The second description does not replace the first, as the assert below expects "aus
		// Regel".
		label.completeBeschreibung("anders");
		label.setHistoricalDataCount(10);
		assertEquals(StatusEnum.neu, label.getStatusEnum());
		assertEquals("aus Regel", label.getBeschreibung());
		assertEquals("aus der Regel", label.getBemerkungen());
		assertEquals("JIRA-1", label.getJiraId());
		assertEquals(Integer.valueOf(1), label.getKategorie());
		assertTrue(label.isSendReportOnEveryEvent());

		LabelMitIdTextEnum aggregation = new LabelMitIdTextEnum(label);
		for (LogEvent e : Arrays.asList(e1, e2, e3)) {
			// All three events are added under rule id 5; e3 is added last although its date 2000
			// lies before e2's 3000.
			aggregation.add(e, 5, null);
		}
		HashMap<Integer, Integer> instanzUmgebung = new HashMap<>();
		instanzUmgebung.put(1, PROD.getId());
		instanzUmgebung.put(2, TEST.getId());
		// Instance 1 maps to Prod and instance 2 to Test, so e1 counts for Prod and e2 and e3
		// count for Test.
		aggregation.setUmgebungen(instanzUmgebung);
		IdTextStore texts = new IdTextStore();
		texts.resolve(aggregation.getEvents(), cache, null);
		LabelRuleStore rules = new LabelRuleStore();
		rules.append(rule());
		EventLabelRow row = new EventLabelRow(aggregation, texts, rules, new UmgebungStore(Arrays.asList(PROD, TEST)));

		assertEquals("de.overview.Kasse", row.getEventKey());
		// Test has two events and Prod one; Test is listed first here.
		assertEquals("Test (2),Prod (1)", row.getUmgebungen(false));
		// With true the modules are joined by newlines: A from e1 and e2, B from e3.
		assertEquals("Modul A (2)\nModul B (1)", row.getModul(true));
		assertEquals("", row.getUser(false));
		assertEquals("Zahlung fehlgeschlagen", row.getMessageTooltip());
		// 13 is the 10 historical events set on the label plus the 3 added events.
		assertEquals(13, row.getAnzahlEvents());
		// The latest date is the maximum, 3000 from e2, not the date of the last added event.
		assertEquals(3000L, row.getLetzterError().getTime());
		assertEquals(3000L, row.getLastEvent().getDatum());
		// One event in Prod is enough for the row to count as production.
		assertTrue(row.istProduktion());
		assertTrue(row.mehrAlsEinElement(IdTextEnum.Modul));
		// Adding e3 to the aggregation stamped the label's id 77 onto the event.
		assertEquals(Long.valueOf(77), e3.getLabel());
	}

	@Test
	public void countsFollowAddAndRemove() {
		EventLabel label = new EventLabel();
		LabelMitIdTextEnum aggregation = new LabelMitIdTextEnum(label);
		LogEvent inTest = event(2, modulB, 1L);
		// Here the environment id is passed directly with each event, both events in Test.
		aggregation.add(event(2, modulA, 1L), 5, TEST.getId());
		aggregation.add(inTest, 6, TEST.getId());
		assertFalse(aggregation.istProduktion(new UmgebungStore(Arrays.asList(PROD, TEST))));
		// The search matches part of a text, so "dul B" finds Modul B; an empty search on User
		// finds nothing when no user text is present.
		assertTrue(aggregation.contains(cache, IdTextEnum.Modul, "dul B", null));
		assertFalse(aggregation.contains(cache, IdTextEnum.Modul, "Modul C", null));
		assertFalse(aggregation.contains(cache, IdTextEnum.User, "", null));

		Map<Integer, AnwendungInstanz> instanzen = new HashMap<>();
		instanzen.put(2, new AnwendungInstanz(new Anwendung("shop"), TEST));
		// After removing inTest, one event, one module and one Test count remain; rule 6 is gone
		// because only inTest used it, and Modul B no longer matches.
		aggregation.remove(List.of(inTest), instanzen);
		assertEquals(1, aggregation.getEvents().size());
		assertEquals(1, aggregation.getAnzahlVerschiedene(IdTextEnum.Modul));
		assertEquals(1, aggregation.getAnzahlVerschiedene(IdTextEnum.Klasse));
		assertEquals(Integer.valueOf(1), aggregation.getUmgebungen().get(TEST.getId()));
		assertFalse(aggregation.getRules().containsKey(6));
		assertFalse(aggregation.contains(cache, IdTextEnum.Modul, "dul B", null));
	}

	@Test
	public void logEventRowAndStoreTexts() throws Exception {
		LogEvent event = event(1, modulA, 0L);
		event.setLine(42);
		event.setExceptionStacktrace(TestDb.text(IdTextEnum.ExceptionStacktrace, "at Kasse.zahlen"));
		IdTextStore texts = new IdTextStore();
		texts.resolve(event, cache);
		EventLabel label = new EventLabel();
		label.setId(77L);
		label.setEventKey("key 1");
		EventLabelStore labels = new EventLabelStore();
		labels.append(label);
		// The label is appended again under the same id with a new key; the label string below
		// still shows key 1.
		label.setEventKey("key 2");
		labels.append(label);
		LabelRuleStore rules = new LabelRuleStore();
		rules.append(rule());

		LogEventRow row = LogEventRow.create(event, texts, 77L, 5, labels, rules);
		assertEquals("de.overview.Kasse", row.getKlasse());
		assertEquals("Zahlung fehlgeschlagen", row.getMessage());
		assertEquals("Modul A", row.getModul());
		assertEquals("de.overview.Kasse(42)", row.getKlasseMethodLine());
		assertEquals("Foo.bar", row.getKlasseMethodLine("Foo", "bar", 0));
		assertEquals("", row.getUserid());
		assertEquals("", row.getExceptionText());
		assertEquals("at Kasse.zahlen", row.getTraceShort());
		// Lists the label id and key, then the rule id and the rule's condition text.
		assertEquals("Label-ID=77\n key 1\nRule-ID=5\n klasse exists ", row.getLabelString());
		// Without label and rule ids there is no label string at all.
		assertNull(LogEventRow.create(event, texts, null, null, labels, rules).getLabelString());
		assertTrue(row.toDetail().startsWith("ERROR "));
		// A second event 400 days and 12345 ms later gives a second, different detail text.
		LogEventRow later = LogEventRow.create(event(1, modulA, 400L * 86400000L + 12345L), texts, 77L, 5, labels, rules);
		String[] details = { row.toDetail(), later.toDetail() };
		// 20000 parallel calls alternate between the two rows, and each result must equal the text
		// formatted on a single thread, so toDetail must be callable from several threads at once.
		assertEquals("rows formatted on several threads at once", 0, IntStream.range(0, 20000).parallel()
				.filter(i -> !(i % 2 == 0 ? row : later).toDetail().equals(details[i % 2])).count());
		// An id unknown under a kind that was resolved yields null.
		assertNull("an id missing under a resolved kind", texts.getText(IdTextEnum.Klasse, 424242));
	}

	@Test
	public void countsHistoryWeeksPerInstance() {
		EventLabelHistoryDateRow week = new EventLabelHistoryDateRow(2026, 10);
		// Counts are added per instance: instance 4 gets 2 + 3 = 5 and instance 8 gets 1, for a
		// total of 6.
		week.add(4, 2);
		week.add(4, 3);
		week.add(8, 1);
		HashMap<Integer, Integer> nrZuInstanz = new HashMap<>();
		nrZuInstanz.put(0, 4);
		nrZuInstanz.put(1, 8);
		nrZuInstanz.put(2, 9);
		// Column numbers map to instances; column 2 maps to instance 9, which has no counts, and
		// column 3 is unmapped, so both read 0.
		week.setMapNrZuInstanz(nrZuInstanz);
		assertEquals(6, week.getCount());
		assertEquals(5, week.getCount(0));
		assertEquals(1, week.getCount(1));
		assertEquals(0, week.getCount(2));
		assertEquals(0, week.getCount(3));
		// The from and to dates of one week lie exactly six days apart.
		assertEquals(6L * 24 * 3600 * 1000, week.getGiltBis().getTime() - week.getGiltVon().getTime());
		// The four-argument form spans several weeks and is flagged as covering all of them; a
		// single week sorts before it, and 2025 week 52 sorts before 2026 week 10.
		EventLabelHistoryDateRow summary = new EventLabelHistoryDateRow(2025, 50, 2026, 10);
		assertTrue(summary.isIstAlle());
		assertTrue(week.compareTo(summary) < 0);
		assertTrue(new EventLabelHistoryDateRow(2025, 52).compareTo(week) < 0);

		IdTextStore texts = new IdTextStore();
		// History texts of different kinds are resolved in one call and then read per kind.
		texts.resolve(Arrays.asList(new EventLabelHistoryText(IdTextEnum.Modul, modulB),
				new EventLabelHistoryText(IdTextEnum.Klasse, klasse)), cache);
		assertEquals("Modul B", texts.getText(IdTextEnum.Modul, modulB));
		assertEquals("de.overview.Kasse", texts.getText(IdTextEnum.Klasse, klasse));
	}
}
