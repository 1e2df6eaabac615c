/*
 * Caches display texts for numeric ids, grouped by IdTextEnum kind, so rows can print texts
 * without further lookups. The resolve methods collect the ids found in log events or history
 * entries and fetch the missing texts through an IdTextCache. getText then reads from the local
 * map, and add merges another store's entries into this one.
 */
package de.eldatro.transfer.store;

import de.eldatro.bo.EventLabelHistoryText;
import de.eldatro.bo.LogEvent;
import de.eldatro.bo.idtext.IdText;
import de.eldatro.bo.idtext.IdTextCache;
import de.eldatro.bo.idtext.IdTextEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;

public class IdTextStore implements Serializable {

	private static final long serialVersionUID = 1L;
	private final HashMap<IdTextEnum, HashMap<Number, String>> map = new HashMap<>();

	/**
	 * If this store lacks a kind, the other store's inner map object is taken over as is, so both
	 * stores then share it. If the kind exists, the other's texts are copied in and overwrite any
	 * equal ids.
	 */
	public void add(IdTextStore other) {
		for (Map.Entry<IdTextEnum, HashMap<Number, String>> entry : other.map.entrySet()) {
			if (!map.containsKey(entry.getKey())) {
				map.put(entry.getKey(), entry.getValue());
			} else {
				map.get(entry.getKey()).putAll(entry.getValue());
			}
		}
	}

	/**
	 * Passes a null EntityManager to the cache lookups.
	 */
	public void resolve(LogEvent event, IdTextCache cache) {
		resolve(event, cache, null);
	}

	/**
	 * Asks the cache only for ids not yet stored, so each id of each kind is fetched at most once
	 * per store.
	 */
	public void resolve(LogEvent event, IdTextCache cache, EntityManager em) {
		for (IdTextEnum element : IdTextEnum.values()) {
			Number number = event.get(element);
			if (number != null) {
				if (!map.containsKey(element)) {
					map.put(element, new HashMap<Number, String>());
				}
				HashMap<Number, String> hashMap = this.map.get(element);
				if (!hashMap.containsKey(number)) {
					hashMap.put(number, cache.get(em, element, number).getText());
				}
			}
		}
	}

	/**
	 * Batch variant: gathers the distinct ids per kind across all events and makes one cache call
	 * per kind, even when no event has that kind. Every returned text is stored, overwriting
	 * earlier ones.
	 */
	public void resolve(List<LogEvent> events, IdTextCache cache, EntityManager em) {
		for (IdTextEnum element : IdTextEnum.values()) {
			Set<Number> ids = new HashSet<>();
			for (LogEvent event : events) {
				Number number = event.get(element);
				if (number != null) {
					ids.add(number);
				}
			}
			Map<Number, IdText<Number>> found = cache.get(em, element, ids);
			if (!map.containsKey(element)) {
				map.put(element, new HashMap<Number, String>(found.size()));
			}
			final HashMap<Number, String> hashMap = map.get(element);
			for (Map.Entry<Number, IdText<Number>> entry : found.entrySet()) {
				hashMap.put(entry.getKey(), entry.getValue().getText());
			}
		}
	}

	/**
	 * Returns "" for a null id or a kind never resolved, but null for a resolved kind that lacks
	 * this id, such as an id the batch lookup did not return.
	 */
	public String getText(IdTextEnum idTextEnum, Number id) {
		if (id == null) {
			return "";
		}
		if (!this.map.containsKey(idTextEnum)) {
			return "";
		}
		return this.map.get(idTextEnum).get(id);
	}

	/**
	 * History entries store their value in a form that the kind converts with toNumber; entries
	 * that yield null are skipped, and lookups use no EntityManager.
	 */
	public void resolve(List<EventLabelHistoryText> list, IdTextCache cache) {
		for (EventLabelHistoryText eventLabelHistoryText : list) {
			IdTextEnum element = eventLabelHistoryText.getIdTextEnum();
			final Number number = element.toNumber(eventLabelHistoryText.getValue());
			if (number != null) {
				if (!map.containsKey(element)) {
					map.put(element, new HashMap<Number, String>());
				}
				HashMap<Number, String> hashMap = this.map.get(element);
				if (!hashMap.containsKey(number)) {
					hashMap.put(number, cache.get(null, element, number).getText());
				}
			}
		}
	}

}
