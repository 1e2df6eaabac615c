/*
 * Checks without a database how LogEventString turns texts into ids through the text-to-id maps
 * and copies its plain fields, and when label validation is switched on. Also checks that the
 * unique date orders events by time first and by sender number second.
 */
package de.eldatro.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.eldatro.bo.idtext.IdTextEnum;
import de.eldatro.ui.shared.DatumUniqueUtil;
import de.eldatro.ui.shared.ErrorLevelEnum;

import java.util.Date;
import java.util.HashMap;

import org.junit.Test;

public class LogEventStringTest {

	/**
	 * Only four texts have ids; MeldungLang's id is a Long because the event gives it back as a
	 * Long, while the other kinds use Integer.
	 */
	private static HashMap<IdTextEnum, HashMap<String, Number>> ids() {
		HashMap<IdTextEnum, HashMap<String, Number>> ids = new HashMap<>();
		for (IdTextEnum e : IdTextEnum.values()) {
			ids.put(e, new HashMap<>());
		}
		ids.get(IdTextEnum.Klasse).put("de.in.Klasse", 7);
		ids.get(IdTextEnum.ThreadName).put("main", 3);
		ids.get(IdTextEnum.Version).put("1.0", 5);
		ids.get(IdTextEnum.MeldungLang).put("lang", 9L);
		return ids;
	}

	@Test
	public void turnsAStringEventIntoALogEvent() {
		LogEventString incoming = LogEventString.create(ErrorLevelEnum.WARN, 5000L, "de.in.Klasse", 4, "shop", 2, "1.0", null);
		incoming.set(IdTextEnum.ThreadName, "main");
		incoming.setMeldungLang("lang");
		incoming.setMeldungKurz("unbekannt");
		incoming.setLine(17);
		incoming.setInstanzSenderNr(6);

		// The entity manager is null here; "unbekannt" has no entry in the maps and so ends up as
		// null on the event.
		LogEvent event = incoming.toLogEvent(null, ids());
		assertEquals(ErrorLevelEnum.WARN, event.getLevelEnum());
		assertEquals(5000L, event.getDatum());
		assertEquals(4, event.getInstanz());
		assertEquals(7, event.getKlasse());
		assertEquals(3, event.getThreadName());
		assertEquals(Integer.valueOf(5), event.getVersion());
		assertEquals(Long.valueOf(9), event.getMeldungLang());
		assertNull("a text without id stays empty", event.getMeldungKurz());
		assertEquals(Integer.valueOf(17), event.getLine());
		assertEquals(6, event.getInstanzSenderNr());
		// createDatumUnique(6, 5000) is 5000 * 1000000 + 6 = 5000000006.
		event.setDatumUnique(event.getInstanzSenderNr());
		assertEquals(DatumUniqueUtil.createDatumUnique(6, 5000L), event.getDatumUnique());

		Anwendung anwendung = new Anwendung("shop");
		AnwendungInstanz instanz = new AnwendungInstanz(anwendung, new AnwendungUmgebung());
		// Validation needs both conditions: the generator off gives false; on, WARN is still below
		// the default ERROR minimum; only after lowering the minimum to WARN does it give true.
		incoming.setValidateLabel(instanz);
		assertFalse("generator inactive", incoming.isValidateLabel());
		anwendung.setLabelGeneratorActive(true);
		incoming.setValidateLabel(instanz);
		assertFalse("WARN is below the ERROR minimum", incoming.isValidateLabel());
		anwendung.setLevelEnum(ErrorLevelEnum.WARN);
		incoming.setValidateLabel(instanz);
		assertTrue(incoming.isValidateLabel());
	}

	@Test
	public void datumUniqueOrdersByTimeThenSender() {
		// a = 1000000999, b = 1001000000, c = 1001000001: a larger time wins over any sender
		// number below 1000000, and toDate(c) floors back to 1001.
		long a = DatumUniqueUtil.createDatumUnique(999, 1000L);
		long b = DatumUniqueUtil.createDatumUnique(0, 1001L);
		long c = DatumUniqueUtil.createDatumUnique(1, 1001L);
		assertTrue(a < b && b < c);
		assertEquals(new Date(1001L), DatumUniqueUtil.toDate(c));
	}
}
