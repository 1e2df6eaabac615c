/*
 * Runs the whole labelling path once against the persistence unit "lema". It stores a few texts,
 * an application instance and an event, parses a rule, creates a label for the event and links the
 * label, event and rule. It then reads the label's events back and prints the label's overview
 * row. One transaction covers every write. The id cache gets its own entity managers from the same
 * factory through a Guice provider, while main works on a separate one.
 */
package de.eldatro.example;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Provides;

import de.eldatro.bo.Anwendung;
import de.eldatro.bo.AnwendungInstanz;
import de.eldatro.bo.AnwendungUmgebung;
import de.eldatro.bo.BezEventLabelLogEvent;
import de.eldatro.bo.EventLabel;
import de.eldatro.bo.LabelRule;
import de.eldatro.bo.LogEvent;
import de.eldatro.bo.LogEventString;
import de.eldatro.bo.idtext.IdText;
import de.eldatro.bo.idtext.IdTextCache;
import de.eldatro.bo.idtext.IdTextEnum;
import de.eldatro.transfer.store.IdTextStore;
import de.eldatro.transfer.store.LabelRuleStore;
import de.eldatro.transfer.store.UmgebungStore;
import de.eldatro.transfer.to.EventLabelRow;
import de.eldatro.transfer.to.LabelMitIdTextEnum;
import de.eldatro.ui.shared.ErrorLevelEnum;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * A caller's part: stores an event, labels it by a rule and shows the label's overview row.
 */
public class LemaExample {

	public static void main(String[] args) throws Exception {
		EntityManagerFactory emf = Persistence.createEntityManagerFactory("lema");
		// The provider method is unscoped, so each injection of an EntityManager into the cache
		// calls emf.createEntityManager() again; none of them is main's em.
		IdTextCache cache = Guice.createInjector(new AbstractModule() {
			@Provides
			EntityManager entityManager() {
				return emf.createEntityManager();
			}
		}).getInstance(IdTextCache.class);
		EntityManager em = emf.createEntityManager();
		em.getTransaction().begin();

		// texts, and the text-to-id maps that toLogEvent reads
		HashMap<IdTextEnum, HashMap<String, Number>> ids = new HashMap<>();
		// Every kind gets an empty map first, so store and toLogEvent can call ids.get(type) for
		// any kind without meeting null.
		for (IdTextEnum e : IdTextEnum.values()) {
			ids.put(e, new HashMap<>());
		}
		// toLogEvent only finds ids that store has put into these maps; a text with no entry stays
		// null on the event.
		store(em, ids, IdTextEnum.Klasse, "de.shop.Kasse");
		store(em, ids, IdTextEnum.MeldungKurz, "Zahlung abgelehnt");
		store(em, ids, IdTextEnum.ThreadName, "main");
		store(em, ids, IdTextEnum.Modul, "Bezahlung");

		Anwendung anwendung = new Anwendung("shop");
		anwendung.setBeschreibung("Shop");
		anwendung.setLabelGeneratorActive(true);
		AnwendungUmgebung umgebung = new AnwendungUmgebung();
		umgebung.setBeschreibung("Produktion");
		umgebung.setIstProduktion(true);
		AnwendungInstanz instanz = new AnwendungInstanz(anwendung, umgebung);
		// Only the instance is persisted; umgebung.getId() is read right after, so this one
		// persist also has to give the environment its sequence id.
		em.persist(instanz);

		LogEventString incoming = LogEventString.create(ErrorLevelEnum.ERROR, System.currentTimeMillis(),
				"de.shop.Kasse", instanz.getId(), "shop", umgebung.getId(), null, null);
		incoming.setMeldungKurz("Zahlung abgelehnt");
		incoming.setModul("Bezahlung");
		incoming.set(IdTextEnum.ThreadName, "main");
		// The flag becomes true only when the application's label generator is active and the
		// event's level reaches the application's minimum level; here that is ERROR against the
		// default minimum ERROR.
		incoming.setValidateLabel(instanz);
		LogEvent event = incoming.toLogEvent(em, ids);
		// With nr 1 the unique date is datum * 1000000 + 1, set before the event is persisted.
		event.setDatumUnique(1);
		em.persist(event);

		LabelRule rule = new LabelRule();
		// Neither leaf names a mode, so both use containsString: "de.shop.Kasse" contains "Kasse"
		// and "Zahlung abgelehnt" contains "abgelehnt", so the and matches.
		rule.setRuleXml("<and><element key=\"klasse\" value=\"Kasse\"/><element key=\"meldungkurz\" value=\"abgelehnt\"/></and>");
		// Each (Kind.text) placeholder becomes the text behind the event's id, giving
		// "de.shop.Kasse: Zahlung abgelehnt".
		rule.setLabelKey("(Klasse.text): (MeldungKurz.text)");
		Timestamp now = new Timestamp(System.currentTimeMillis());
		rule.setErstelltAm(now);
		rule.setErstelltVon(1);
		rule.setGeaendertAm(now);
		rule.setGeandertVon(1);
		// Builds the rule tree from the XML set above; matches evaluates that tree.
		rule.parse();
		em.persist(rule);
		// The && skips rule evaluation whenever the instance does not ask for labels.
		boolean matched = incoming.isValidateLabel() && rule.matches("shop", event, cache, em);
		// The key is resolved whether or not the rule matched; the printout shows both.
		String key = rule.resolveLabelKey("shop", event, cache);

		// No label description was set on the rule, so resolveLabelBeschreibung gives the empty
		// string.
		EventLabel label = EventLabel.create(event, key, rule.resolveLabelBeschreibung("shop", event, cache), "shop");
		label.completeFromRule(rule);
		em.persist(label);
		// The label's, event's and rule's ids are read only after each has been persisted.
		BezEventLabelLogEvent link = new BezEventLabelLogEvent();
		link.setIdEventLabel(label.getId());
		link.setIdLogEvent(event.getId());
		link.setIdRule(rule.getId());
		em.persist(link);
		em.getTransaction().commit();
		// Clearing detaches everything, so the query below returns freshly loaded events rather
		// than the instances persisted above.
		em.clear();
		// Returns only events linked to the label through a BezEventLabelLogEvent row.
		List<LogEvent> events = em.createNamedQuery("LogEvent.mitEvent", LogEvent.class)
				.setParameter("labelId", label.getId()).getResultList();

		LabelMitIdTextEnum aggregation = new LabelMitIdTextEnum(label);
		for (LogEvent e : events) {
			aggregation.add(e, rule.getId(), umgebung.getId());
		}
		IdTextStore texts = new IdTextStore();
		texts.resolve(events, cache, em);
		LabelRuleStore rules = new LabelRuleStore();
		rules.append(rule);
		EventLabelRow row = new EventLabelRow(aggregation, texts, rules, new UmgebungStore(List.of(umgebung)));

		System.out.println("rule matched: " + matched);
		System.out.println("label key: " + key);
		System.out.println("row event key: " + row.getEventKey());
		System.out.println("environments: " + row.getUmgebungen(false));
		System.out.println("modules: " + row.getModul(false));
		System.out.println("message tooltip: " + row.getMessageTooltip());
		em.close();
		emf.close();
	}

	/**
	 * Creates an empty entity of the kind's class through its no-argument constructor, persists it
	 * and maps its text to the id it got. Storing the same text twice keeps only the later id in
	 * the map. Reflection failures propagate to main.
	 */
	private static void store(EntityManager em, HashMap<IdTextEnum, HashMap<String, Number>> ids, IdTextEnum type,
			String text) throws Exception {
		IdText<?> idText = type.getClazz().getDeclaredConstructor().newInstance();
		idText.setText(text);
		em.persist(idText);
		ids.get(type).put(text, idText.getId());
	}
}
