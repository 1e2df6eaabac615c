/*
 * Checks how placeholders in a rule's label key and description take an event's values. (Name)
 * inserts the id or number, (Name.text) the text behind the id, with a line break turned into a
 * space. Also covered: when the whole result becomes null, "?" for a missing text or line, the
 * fixed stack trace text, cutting to 255 characters, validation, and placeholder detection.
 */
package de.eldatro.labelrule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.eldatro.TestDb;
import de.eldatro.bo.LabelRule;
import de.eldatro.bo.LogEvent;
import de.eldatro.bo.idtext.IdTextCache;
import de.eldatro.bo.idtext.IdTextEnum;
import de.eldatro.ui.shared.ErrorLevelEnum;

import org.junit.Test;

public class LabelKeyPlaceholderTest {

	@Test
	public void resolvesLabelTextsFromPlaceholders() {
		int klasse = TestDb.text(IdTextEnum.Klasse, "de.lager.Bestand");
		int meldung = TestDb.text(IdTextEnum.MeldungKurz, "Bestand\nnegativ");
		IdTextCache cache = TestDb.newCache();
		LogEvent event = LogEvent.create(ErrorLevelEnum.ERROR.convert(), 1L, klasse, 1);
		event.setMeldungKurz(meldung);
		event.setLine(42);

		LabelRule rule = new LabelRule();
		rule.setLabelKey("(Klasse.text) #(MeldungKurz): (MeldungKurz.text) in (Line)");
		assertTrue(rule.isGeneric());
		// Trace: (Klasse.text) gives "de.lager.Bestand", (MeldungKurz) the id itself,
		// (MeldungKurz.text) "Bestand negativ" with the newline replaced, and (Line) 42.
		assertEquals("de.lager.Bestand #" + meldung + ": Bestand negativ in 42", rule.resolveLabelKey("lager", event, cache));
		assertEquals("", rule.resolveLabelBeschreibung("lager", event, cache));
		rule.setLabelBeschreibung("Fehler in (Klasse.text)");
		assertEquals("Fehler in de.lager.Bestand", rule.resolveLabelBeschreibung("lager", event, cache));
		// isGeneric is true only for a key with a placeholder; a fixed key or null gives false.
		rule.setLabelKey("fester Key");
		assertFalse(rule.isGeneric());
		rule.setLabelKey(null);
		assertFalse(rule.isGeneric());
	}

	@Test
	public void placeholderRules() {
		IdTextCache cache = TestDb.newCache();
		// Integer.MAX_VALUE has no class text, and the event has neither line nor module.
		LogEvent event = LogEvent.create(ErrorLevelEnum.ERROR.convert(), 1L, Integer.MAX_VALUE, 1);
		// A plain id placeholder whose id is absent, or an unknown name, makes the whole result
		// null.
		assertNull("an absent id voids the text", LabelKeyPlaceholder.replacePlaceholder("a (Modul) b", "x", event, cache));
		assertNull("unknown name", LabelKeyPlaceholder.replacePlaceholder("a (Farbe) b", "x", event, cache));
		// A .text placeholder with no text behind its id, and a missing line, each become "?"
		// while the rest of the text stays.
		assertEquals("a ? b ?", LabelKeyPlaceholder.replacePlaceholder("a (Klasse.text) b (Line)", "x", event, cache));
		assertEquals("Generischer Stacktrace", LabelKeyPlaceholder.replacePlaceholder("(OriginalExceptionmessage)", "x", event, cache));
		String longText = "x".repeat(300) + "(Klasse)";
		// 300 x's plus the class id exceed the limit; the result is cut to the first 255
		// characters, all x's.
		assertEquals("x".repeat(255), LabelKeyPlaceholder.replacePlaceholder(longText, "x", event, cache));

		assertTrue(LabelKeyPlaceholder.validate("(Klasse) und (MeldungKurz.text)"));
		assertTrue(LabelKeyPlaceholder.validate("ohne"));
		// validate accepts known placeholders and text without any, but rejects this pair with the
		// lowercase (klasse).
		assertFalse(LabelKeyPlaceholder.validate("(Klasse) und (klasse)"));
		assertTrue(LabelKeyPlaceholder.hatPlatzhalter("a(Line)"));
		assertFalse(LabelKeyPlaceholder.hatPlatzhalter("a(Line 1)"));
	}
}
