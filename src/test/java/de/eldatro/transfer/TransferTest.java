/*
 * Tests the transfer containers and row objects. The private roundTrip helper pushes containers
 * through Java serialization so a test can compare the copy with the input. Other tests check that
 * constructors reject bad input, that a relabel result built by relabel prints the expected
 * summary, and that instance rows print and sort as expected. No mutable state is shared between
 * tests: each one builds its own objects through the helpers relabel and instanz.
 */
package de.eldatro.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import de.eldatro.bo.Anwendung;
import de.eldatro.bo.AnwendungInstanz;
import de.eldatro.bo.AnwendungUmgebung;
import de.eldatro.bo.BezEventLabelLogEvent;
import de.eldatro.bo.EventLabel;
import de.eldatro.bo.LabelRule;
import de.eldatro.bo.LogEvent;
import de.eldatro.transfer.container.HistoryLadenRequest;
import de.eldatro.transfer.container.LabelRulesLadenRequest;
import de.eldatro.transfer.container.LabelRulesSpeichernRequest;
import de.eldatro.transfer.container.LabelRulesSpeichernResponse;
import de.eldatro.transfer.container.LoginRequest;
import de.eldatro.transfer.container.ReLabelerResult;
import de.eldatro.transfer.to.InstanzRow;
import de.eldatro.transfer.to.ReLabelStatusTo;
import de.eldatro.transfer.to.ReLabelToken;
import de.eldatro.ui.shared.DatumUniqueUtil;
import de.eldatro.ui.shared.OptionFilter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class TransferTest {

	/**
	 * Writes the object into an in-memory buffer and reads a new copy back, so any field that
	 * cannot be serialized makes writeObject throw and fails the calling test; the unchecked cast
	 * matches because the copy has the input's class.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T roundTrip(T object) throws IOException, ClassNotFoundException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The output stream is closed before the bytes are taken, which flushes its buffered block
		// data; reading earlier could see a truncated stream.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			return (T) in.readObject();
		}
	}

	/**
	 * Builds one result with two applications: shop gets a new key A, a deleted key B and update
	 * counts for C and A; lager gets an empty set of new keys.
	 */
	private static ReLabelerResult relabel() {
		ReLabelerResult result = new ReLabelerResult();
		HashMap<LogEvent, LabelRule> events = new HashMap<>();
		events.put(new LogEvent(), new LabelRule());
		events.put(new LogEvent(), new LabelRule());
		HashMap<String, HashMap<LogEvent, LabelRule>> validate = new HashMap<>();
		validate.put("A", events);
		result.setNeue("shop", new HashSet<>(List.of("A")), validate);
		EventLabel weg = new EventLabel();
		weg.setEventKey("B-key");
		HashMap<String, EventLabel> keyToLabel = new HashMap<>();
		keyToLabel.put("B", weg);
		HashMap<EventLabel, List<BezEventLabelLogEvent>> alt = new HashMap<>();
		alt.put(weg, List.of(new BezEventLabelLogEvent(), new BezEventLabelLogEvent(), new BezEventLabelLogEvent()));
		// The label for B carries the key B-key and three old relations, which the summary prints
		// as "-B-key (3)".
		result.setDelete("shop", new HashSet<>(List.of("B")), keyToLabel, alt);
		// C ends with one add, one delete and two updates, printed as "!C (+1 / -1 / !2)".
		result.incUpdateBezAdd("shop", "C");
		result.incUpdateBezDelete("shop", "C");
		result.incUpdateBezUpdate("shop", "C");
		result.incUpdateBezUpdate("shop", "C");
		result.incUpdateBezAdd("shop", "A");
		result.setNeue("lager", new HashSet<>(), validate);
		return result;
	}

	@Test
	public void summarisesARelabelRun() {
		ReLabelerResult result = relabel();
		assertTrue(result.hasUpdates());
		// The expected 3 for A equals the two validated events plus the one incUpdateBezAdd for A;
		// lager is listed before shop although shop was filled first.
		assertEquals("lager:  keine Aenderung\nshop:  \n  -B-key (3)\n  +A (3)\n  !C (+1 / -1 / !2)\n", result.toString());
	}

	@Test
	public void requestsAndResponsesTravelSerialized() throws Exception {
		LabelRule rule = new LabelRule();
		rule.setLabelKey("key");
		LabelRulesSpeichernRequest request = roundTrip(new LabelRulesSpeichernRequest(
				LabelRulesSpeichernRequest.Action.Simulate, List.of(rule), new ReLabelToken("t-1")));
		assertEquals(ServerRequest.LabelRulesSpeichern, request.getRequest());
		// The parameter text is the action name followed by ", Token: " and the token string.
		assertEquals("Simulate, Token: t-1", request.getParameters());
		assertEquals("key", request.getRules().get(0).getLabelKey());

		LabelRulesSpeichernResponse response = roundTrip(new LabelRulesSpeichernResponse(
				new ReLabelStatusTo(ReLabelStatusTo.ReLabelStatusToState.simulation_complete, null), relabel(), "t-1", true));
		// The status was built with null as its second argument, and the null-safe getter turns
		// that into an empty string.
		assertEquals("", response.getMessageNullSave());
		// The copied result is compared by its summary text with a freshly built one.
		assertEquals(relabel().toString(), response.getResult().toString());
		assertNull(new LabelRulesLadenRequest(true, false).getParameters());
	}

	@Test
	public void requestsCheckTheirInput() {
		// An empty user name and a null password are both rejected at construction.
		assertThrows(IllegalArgumentException.class, () -> new LoginRequest("", "geheim"));
		assertThrows(IllegalArgumentException.class, () -> new LoginRequest("user", null));
		// Simulate refuses a null rule list, while Release accepts null rules and a null token and
		// prints the token as "null".
		assertThrows(IllegalArgumentException.class,
				() -> new LabelRulesSpeichernRequest(LabelRulesSpeichernRequest.Action.Simulate, null, null));
		assertEquals("Release, Token: null",
				new LabelRulesSpeichernRequest(LabelRulesSpeichernRequest.Action.Release, null, null).getParameters());

		// With the two null arguments the id stays null and the option reads as Alle, as the
		// asserts below check.
		HistoryLadenRequest history = new HistoryLadenRequest(3, DatumUniqueUtil.createDatumUnique(1, 0L), null, null,
				HistoryLadenRequest.LadeModus.vor, 50);
		assertEquals(OptionFilter.Alle, history.getOption());
		assertNull(history.getId());
		// Only the prefix is compared; the date text after it is left unchecked.
		assertTrue(history.getParameters().startsWith("Instanz: 3, Option: Alle, LadeModus: vor, ID: null, Datum: "));
	}

	/**
	 * Holds a plain Object in a field, and Object is not Serializable, so writing this exception
	 * directly would throw.
	 */
	static class FeldException extends RuntimeException {
		private static final long serialVersionUID = 1L;
		@SuppressWarnings("unused")
		private final Object feld = new Object();

		FeldException(String message) {
			super(message);
		}
	}

	@Test
	public void errorResponseCarriesAnExceptionThatDoesNotSerialize() throws Exception {
		FeldException original = new FeldException("kaputt");
		Throwable carried = roundTrip(new ErrorResponseContainer(original)).getThrowable();
		assertEquals("kaputt", carried.getMessage());
		assertEquals(FeldException.class.getName() + ": kaputt", carried.toString());
		assertEquals(Arrays.asList(original.getStackTrace()), Arrays.asList(carried.getStackTrace()));
	}

	/**
	 * Upper-cases the application text, names the environment "U" plus its id and gives the
	 * instance ten times that id; ("shop", 2) yields "20 - SHOP - U2".
	 */
	private static AnwendungInstanz instanz(String anwendungId, int umgebungId) {
		Anwendung anwendung = new Anwendung(anwendungId);
		anwendung.setBeschreibung(anwendungId.toUpperCase());
		AnwendungUmgebung umgebung = new AnwendungUmgebung();
		umgebung.setId(umgebungId);
		umgebung.setBeschreibung("U" + umgebungId);
		AnwendungInstanz instanz = new AnwendungInstanz(anwendung, umgebung);
		instanz.setId(umgebungId * 10);
		return instanz;
	}

	@Test
	public void listsInstancesInOrder() {
		InstanzRow shop2 = new InstanzRow(instanz("shop", 2), null, null, 1);
		InstanzRow shop10 = new InstanzRow(instanz("shop", 10), 7, null, 0);
		InstanzRow lager = new InstanzRow(instanz("lager", 30), 3, null, 0);
		assertEquals("20 - SHOP - U2", shop2.toString());
		// With null as second argument the row reports 0 events and 60 expire days.
		assertEquals(0, shop2.getAnzahlEvents());
		assertEquals(60, shop2.getExpireDays());
		List<InstanzRow> rows = new ArrayList<>(Arrays.asList(shop10, shop2, lager));
		// Rows sort by application first, then numerically: shop with id 20 comes before shop with
		// id 100, where text order would put "100" first.
		Collections.sort(rows);
		assertEquals(Arrays.asList(lager, shop2, shop10), rows);
	}
}
