/*
 * Collects the log events assigned to one event label and keeps running counts over them: how
 * often each attribute value occurs per IdTextEnum, how many events come from each environment,
 * and how many each rule matched. Events enter through add, which tags each event with the rule
 * and label id. Attribute and environment counts are filled either in add, when an environment is
 * passed, or later by setUmgebungen over all held events. remove takes events back out and lowers
 * the same counters, dropping keys that reach zero. The label and event list are transient, so a
 * deserialized copy keeps only the counts and the latest error time.
 */
package de.eldatro.transfer.to;

import de.eldatro.bo.AnwendungInstanz;
import de.eldatro.bo.AnwendungUmgebung;
import de.eldatro.bo.EventLabel;
import de.eldatro.bo.LogEvent;
import de.eldatro.bo.idtext.IdText;
import de.eldatro.bo.idtext.IdTextCache;
import de.eldatro.bo.idtext.IdTextEnum;
import de.eldatro.transfer.store.UmgebungStore;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;

public class LabelMitIdTextEnum implements Serializable {

	private static final long serialVersionUID = 1L;
	private transient EventLabel label;
	private final transient List<LogEvent> events;
	/**
	 * For each attribute kind, maps each attribute value to the number of collected events
	 * carrying it.
	 */
	private final HashMap<IdTextEnum, HashMap<Number, Integer>> attribute;
	/**
	 * Environment id to event count. A null key can appear when setUmgebungen finds no environment
	 * for an instance.
	 */
	private final HashMap<Integer, Integer> umgebungen;
	/**
	 * Rule id to the number of events added under that rule.
	 */
	private final HashMap<Integer, Integer> rules;

	/**
	 * Newest event date seen by addAttributes. It stays null until the first event is counted.
	 */
	private Timestamp letzterError;

	public void setLabel(EventLabel label) {
		this.label = label;
	}

	public HashMap<IdTextEnum, HashMap<Number, Integer>> getAttribute() {
		return attribute;
	}

	public Timestamp getLetzterError() {
		return letzterError;
	}

	public List<LogEvent> getEvents() {
		return events;
	}

	public LabelMitIdTextEnum(EventLabel label) {
		if (label == null) {
			throw new IllegalArgumentException("Label ist null");
		}
		this.label = label;
		events = new ArrayList<LogEvent>();
		attribute = new HashMap<IdTextEnum, HashMap<Number, Integer>>();
		umgebungen = new HashMap<Integer, Integer>();
		rules = new HashMap<Integer, Integer>();
	}

	public HashMap<Integer, Integer> getUmgebungen() {
		return umgebungen;
	}

	public HashMap<Integer, Integer> getRules() {
		return rules;
	}

	public EventLabel getLabel() {
		return label;
	}

	/**
	 * Despite its name, this does not replace the map. It counts attributes and environments for
	 * every held event, looking up each event's environment by its instance id. Events already
	 * counted by add with a non-null environment are counted again here.
	 */
	public void setUmgebungen(HashMap<Integer, Integer> instanzUmgebung) {
		for (LogEvent event : events) {
			addAttributes(instanzUmgebung.get(event.getInstanz()), event);
		}
	}

	private void addAttributes(Integer umgebung, LogEvent event) {
		for (IdTextEnum element : IdTextEnum.values()) {
			add(event.get(element), element);
		}
		addUmgebung(umgebung);
		// Keeps the newest date: with letzterError at 1000 ms, an event at 900 leaves it unchanged
		// and an event at 1200 replaces it.
		if (letzterError == null || event.getDatum() > letzterError.getTime()) {
			letzterError = new Timestamp(event.getDatum());
		}
	}

	/**
	 * Null values are skipped. Otherwise the inner map is created on demand and the value's count
	 * rises by one, so a first occurrence ends at 1.
	 */
	private void add(Number logEventAttribute, IdTextEnum attributeEnum) {
		if (logEventAttribute != null) {
			if (!attribute.containsKey(attributeEnum)) {
				attribute.put(attributeEnum, new HashMap<Number, Integer>());
			}
			HashMap<Number, Integer> values = attribute.get(attributeEnum);
			if (!values.containsKey(logEventAttribute)) {
				values.put(logEventAttribute, 0);
			}
			values.put(logEventAttribute,
					values.get(logEventAttribute).intValue() + 1);
		}
	}

	private void addUmgebung(Integer umgebung) {
		if (!umgebungen.containsKey(umgebung)) {
			umgebungen.put(umgebung, 0);
		}
		umgebungen.put(umgebung, umgebungen.get(umgebung) + 1);
	}

	/**
	 * The event is always stored, tagged with the rule and label id, and counted under its rule.
	 * Attributes and environment are counted only when umgebung is non-null.
	 */
	public void add(LogEvent event, int rule, Integer umgebung) {
		events.add(event);
		if (umgebung != null) {
			addAttributes(umgebung, event);
		}
		event.setRule(rule);
		event.setLabel(label.getId());
		if (!rules.containsKey(rule)) {
			rules.put(rule, 0);
		}
		rules.put(rule, rules.get(rule) + 1);
	}

	/**
	 * Number of distinct values seen for this attribute kind, or 0 if none were recorded.
	 */
	public int getAnzahlVerschiedene(IdTextEnum element) {
		HashMap<IdTextEnum, HashMap<Number, Integer>> attribute = getAttribute();
		return attribute.get(element) != null ? attribute.get(element).size()
				: 0;
	}

	/**
	 * Resolves each value of the attribute kind to its text through the cache. Returns true at the
	 * first text that contains pattern as a substring, and skips null or empty texts.
	 */
	public boolean contains(IdTextCache cache, IdTextEnum element,
			String pattern, EntityManager em) {
		HashMap<Number, Integer> hashMap = getAttribute().get(element);
		if (hashMap != null) {
			for (Map.Entry<Number, Integer> entry : hashMap.entrySet()) {
				IdText<Number> text = cache.get(em, element, entry.getKey());
				if (text != null && text.getText() != null
						&& text.getText().length() > 0) {
					if (text.getText().indexOf(pattern) >= 0) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * True when any counted environment is marked as production in the store's map. A null map
	 * gives false.
	 */
	public boolean istProduktion(UmgebungStore umgebungStore) {
		Set<Integer> umgebungen = getUmgebungen().keySet();
		HashMap<Integer, AnwendungUmgebung> map = umgebungStore.getMap();
		for (Integer umgebung : umgebungen) {
			if (map != null && map.containsKey(umgebung)) {
				if (map.get(umgebung).isIstProduktion()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Undoes add for each history event: removes it from the list and lowers its rule, attribute
	 * and environment counts, deleting entries that fall to zero. Absent keys are left alone, so
	 * counts never go negative.
	 */
	public void remove(List<LogEvent> history,
			Map<Integer, AnwendungInstanz> mapInstanzUmgebung) {
		for (LogEvent event : history) {
			this.events.remove(event);
			Integer rule = event.getRule();
			if (rule != null && this.rules.containsKey(rule)) {
				int value = this.rules.get(rule) - 1;
				if (value > 0) {
					this.rules.put(rule, value);
				} else {
					this.rules.remove(rule);
				}
			}
			for (IdTextEnum attributeEnum : IdTextEnum.values()) {
				Number logEventAttribute = event.get(attributeEnum);
				if (logEventAttribute != null
						&& attribute.containsKey(attributeEnum)) {
					HashMap<Number, Integer> values = attribute
							.get(attributeEnum);
					if (values.containsKey(logEventAttribute)) {
						int value = values.get(logEventAttribute) - 1;
						if (value > 0) {
							values.put(logEventAttribute, value);
						} else {
							values.remove(logEventAttribute);
						}
					}
				}
			}
			// Every history event's instance must be present in mapInstanzUmgebung, because the
			// lookup result is dereferenced directly.
			Integer umgebung = mapInstanzUmgebung.get(event.getInstanz())
					.getUmgebung().getId();
			if (umgebung != null && umgebungen.containsKey(umgebung)) {
				int value = umgebungen.get(umgebung) - 1;
				if (value > 0) {
					umgebungen.put(umgebung, value);
				} else {
					umgebungen.remove(umgebung);
				}
			}
		}
	}

}
