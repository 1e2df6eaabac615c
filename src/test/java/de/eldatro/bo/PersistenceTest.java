/*
 * Writes entities through TestDb's committed transactions and reads them back with a fresh entity
 * manager, so each assertion sees what the database returned. It covers defaults filled in on new
 * entities, text trimming, display strings, removing one of two instances that share an
 * application and environment, and several named queries. Each test uses its own application id,
 * which keeps per-application query results apart.
 */
package de.eldatro.bo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.eldatro.TestDb;
import de.eldatro.bo.idtext.IdTextEnum;
import de.eldatro.ui.shared.ErrorLevelEnum;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.Test;

public class PersistenceTest {

	/**
	 * Persists only the instance; the application and environment it holds have ids afterwards,
	 * which later tests read.
	 */
	private static AnwendungInstanz instanz(String anwendungId, String umgebungText) {
		Anwendung anwendung = new Anwendung(anwendungId);
		anwendung.setBeschreibung(anwendungId);
		AnwendungUmgebung umgebung = new AnwendungUmgebung();
		umgebung.setBeschreibung(umgebungText);
		AnwendungInstanz instanz = new AnwendungInstanz(anwendung, umgebung);
		TestDb.persist(instanz);
		return instanz;
	}

	/**
	 * Builds an ERROR event (code 40000) and sets its unique date to datum * 1000000 + 1 before
	 * storing it.
	 */
	private static LogEvent event(AnwendungInstanz instanz, int klasse, long datum) {
		LogEvent event = LogEvent.create(ErrorLevelEnum.ERROR.convert(), datum, klasse, instanz.getId());
		event.setDatumUnique(1);
		TestDb.persist(event);
		return event;
	}

	@Test
	public void storesAndReadsEntities() {
		AnwendungInstanz instanz = instanz("persist", "Test");
		LemaSecurityRole role = new LemaSecurityRole();
		role.setId("admin");
		role.setAnwendungen(".*");
		role.setEditRules(true);
		// The stack trace text is given with a leading space and a trailing newline; it comes back
		// as "at x" with length 4, the trimmed length.
		MeldungLang trace = MeldungLang.create(" at x\n", true);
		UserId user = new UserId();
		user.setText("u1");
		user.setNachname("Muster");
		TestDb.persist(role, trace, user);

		EntityManager em = TestDb.EMF.createEntityManager();
		AnwendungInstanz read = em.find(AnwendungInstanz.class, instanz.getId());
		// The instance shows as application id, dash, environment description; expiry 60 and
		// minimum level ERROR were never set here.
		assertEquals("persist-Test", read.toString());
		assertEquals(60, read.getExpiryDays());
		assertEquals(ErrorLevelEnum.ERROR, read.getAnwendung().getLevelEnum());
		assertTrue(em.find(LemaSecurityRole.class, "admin").isEditRules());
		MeldungLang readTrace = em.find(MeldungLang.class, trace.getId());
		assertEquals("at x", readTrace.getText());
		assertEquals(4, readTrace.getLength());
		assertTrue(readTrace.isIstStacktrace());
		// The UI string joins the user text and the surname with one space.
		assertEquals("u1 Muster", em.find(UserId.class, user.getId()).toStringUi());
		em.close();
	}

	@Test
	public void removingAnInstanceKeepsTheSharedApplicationAndEnvironment() {
		AnwendungInstanz first = instanz("geteilt", "Prod");
		// The second instance reuses the first's stored, detached application and environment;
		// merge takes them as they are.
		AnwendungInstanz second = new AnwendungInstanz(first.getAnwendung(), first.getUmgebung());
		EntityManager em = TestDb.EMF.createEntityManager();
		em.getTransaction().begin();
		em.merge(second);
		em.getTransaction().commit();
		// Clearing after each commit makes the next find and query load from the database instead
		// of the persistence context.
		em.clear();
		em.getTransaction().begin();
		em.remove(em.find(AnwendungInstanz.class, first.getId()));
		em.getTransaction().commit();
		em.clear();
		// One instance remains for "geteilt" and the environment row still exists, so removing an
		// instance leaves shared objects in place.
		assertEquals(1, em.createNamedQuery("AnwendungInstanz.nachAnwendung").setParameter("anwendung", "geteilt")
				.getResultList().size());
		assertEquals("Prod", em.find(AnwendungUmgebung.class, first.getUmgebung().getId()).getBeschreibung());
		em.close();
	}

	@Test
	public void namedQueriesGiveBackWhatWasStored() {
		AnwendungInstanz instanz = instanz("queries", "Prod");
		// The events are at 1000 and 2000, so their unique dates are 1000000001 and 2000000001;
		// only the later one is linked to the label.
		int klasse = TestDb.text(IdTextEnum.Klasse, "de.query.Klasse");
		LogEvent early = event(instanz, klasse, 1000L);
		LogEvent late = event(instanz, klasse, 2000L);
		EventLabel label = EventLabel.create(late, "key", "", "queries");
		TestDb.persist(label);
		BezEventLabelLogEvent link = new BezEventLabelLogEvent();
		link.setIdEventLabel(label.getId());
		link.setIdLogEvent(late.getId());
		TestDb.persist(link);

		EntityManager em = TestDb.EMF.createEntityManager();
		List<?> mitEvent = em.createNamedQuery("LogEvent.mitEvent").setParameter("labelId", label.getId()).getResultList();
		assertEquals(1, mitEvent.size());
		assertEquals(late.getId(), ((LogEvent) mitEvent.get(0)).getId());
		// With the later event's unique date as bound, the result holds that event itself and the
		// earlier one, newest first.
		List<?> history = em.createNamedQuery("LogEvent.historyKlasseV").setParameter("id", klasse)
				.setParameter("instanzId", instanz.getId()).setParameter("datumUnique", late.getDatumUnique())
				.getResultList();
		assertEquals(2, history.size());
		assertEquals(late.getId(), ((LogEvent) history.get(0)).getId());
		assertEquals(early.getId(), ((LogEvent) history.get(1)).getId());
		List<?> instanzen = em.createNamedQuery("AnwendungInstanz.nachAnwendungUmgebung")
				.setParameter("anwendung", "queries").setParameter("umgebung", instanz.getUmgebung().getId())
				.getResultList();
		assertEquals(instanz.getId(), ((AnwendungInstanz) instanzen.get(0)).getId());
		// The text parameter is a LIKE pattern; each row is an array of class id and text,
		// restricted to the given instance.
		List<?> texts = em.createNamedQuery("Klasse.byTextAndInstanz").setParameter("text", "de.query.%")
				.setParameter("instanz", instanz.getId()).getResultList();
		assertEquals(1, texts.size());
		assertArrayEquals(new Object[] { klasse, "de.query.Klasse" }, (Object[]) texts.get(0));
		em.close();
	}
}
