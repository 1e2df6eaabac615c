/*
 * Builds one table row for an event label from an aggregation of its events. The constructor picks
 * the most recent event, wraps it as a LogEventRow, and fixes the active, historical and total
 * counts. The getters turn the aggregation's per-attribute and per-environment counts into text
 * through the shared IdTextStore and UmgebungStore. Tooltip variants join entries with line
 * breaks, and the others join them with commas.
 */
package de.eldatro.transfer.to;

import de.eldatro.bo.AnwendungUmgebung;
import de.eldatro.bo.EventLabel;
import de.eldatro.bo.LogEvent;
import de.eldatro.bo.idtext.IdTextEnum;
import de.eldatro.transfer.store.EventLabelStore;
import de.eldatro.transfer.store.IdTextStore;
import de.eldatro.transfer.store.LabelRuleStore;
import de.eldatro.transfer.store.UmgebungStore;
import de.eldatro.ui.shared.StatusEnum;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventLabelRow implements Serializable {

	private static final long serialVersionUID = 1L;
	private final EventLabel eventLabel;
	private final int anzahlEvents;
	private final int anzahlAktiveEvents;
	private final int anzahlHistoryEvents;
	private final Timestamp letzterError;
	private final IdTextStore idTextStore;
	private final LabelRuleStore labelRuleStore;
	private final UmgebungStore umgebungStore;
	private final LabelMitIdTextEnum aggregation;
	private LogEventRow lastEvent;

	public EventLabelRow(LabelMitIdTextEnum aggregation, IdTextStore idTextStore, LabelRuleStore labelRuleStore,
			UmgebungStore umgebungStore) {
		this.aggregation = aggregation;
		this.idTextStore = idTextStore;
		this.labelRuleStore = labelRuleStore;
		this.umgebungStore = umgebungStore;
		this.eventLabel = aggregation.getLabel();

		// Keeps the event with the largest getDatum; the comparison is strict, so among equal
		// dates the first one seen stays. With no events lastEvent remains null.
		LogEvent last = null;
		for (LogEvent logEvent : aggregation.getEvents()) {
			if (last != null) {
				if (last.getDatum() < logEvent.getDatum()) {
					last = logEvent;
				}
			} else {
				last = logEvent;
			}
		}
		if (last != null) {
			// A fresh, empty EventLabelStore is passed for building the last event's row.
			lastEvent = LogEventRow.create(last, idTextStore, last.getLabel(), last.getRule(), new EventLabelStore(),
					labelRuleStore);
		}
		// Total is active events plus the label's historical count, e.g. 4 aggregated events and
		// 10 historical give 14.
		this.anzahlEvents = aggregation.getEvents().size() + eventLabel.getHistoricalDataCount();
		anzahlAktiveEvents = aggregation.getEvents().size();
		anzahlHistoryEvents = eventLabel.getHistoricalDataCount();
		letzterError = aggregation.getLetzterError();
	}

	public int getAnzahlAktiveEvents() {
		return anzahlAktiveEvents;
	}

	public int getAnzahlHistoryEvents() {
		return anzahlHistoryEvents;
	}

	public LogEventRow getLastEvent() {
		return lastEvent;
	}

	public void setLastEvent(LogEventRow lastEvent) {
		this.lastEvent = lastEvent;
	}

	public String getModul(boolean tooltip) {
		return toString(IdTextEnum.Modul, tooltip ? '\n' : ',');
	}

	public String getUser(boolean tooltip) {
		return toString(IdTextEnum.User, tooltip ? '\n' : ',');
	}

	public String getTraceTooltip() {
		return toStringFirst(IdTextEnum.ExceptionStacktrace);
	}

	public EventLabel getEventLabel() {
		return eventLabel;
	}

	public int getAnzahlEvents() {
		return anzahlEvents;
	}

	public IdTextStore getIdTextStore() {
		return idTextStore;
	}

	public LabelRuleStore getLabelRuleStore() {
		return labelRuleStore;
	}

	public UmgebungStore getUmgebungStore() {
		return umgebungStore;
	}

	public LabelMitIdTextEnum getAggregation() {
		return aggregation;
	}

	public Timestamp getLetzterError() {
		return letzterError;
	}

	/**
	 * Returns the same total as getAnzahlEvents, historical events included.
	 */
	public int getAnzahlErrors() {
		return anzahlEvents;
	}

	public String getUmgebungen(boolean tooltip) {
		return toUmgebungString(tooltip ? '\n' : ',');
	}

	/**
	 * Lists environments by descending event count as "description (count)". Environment ids
	 * missing from the store are skipped. For example {1=5, 2=9} with descriptions A and B gives
	 * "B (9),A (5)".
	 */
	private String toUmgebungString(char entrySeperator) {
		List<Map.Entry<Integer, Integer>> umgebungen = new ArrayList<>(aggregation.getUmgebungen().entrySet());
		Collections.sort(umgebungen, new Comparator<Map.Entry<Integer, Integer>>() {
			@Override
			public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
				return o2.getValue().compareTo(o1.getValue());
			}
		});
		StringBuilder back = new StringBuilder();
		HashMap<Integer, AnwendungUmgebung> map = umgebungStore.getMap();
		for (Map.Entry<Integer, Integer> entry : umgebungen) {
			AnwendungUmgebung anwendungUmgebung = map.get(entry.getKey());
			if (anwendungUmgebung != null) {
				back.append(anwendungUmgebung.getBeschreibung()).append(" (").append(entry.getValue()).append(")").append(entrySeperator);
			}
		}
		// Drops the separator left after the last entry; an empty result stays "".
		if (back.length() > 0) {
			back.deleteCharAt(back.length() - 1);
		}
		return back.toString();
	}

	/**
	 * Same format as toUmgebungString for one attribute kind, with texts from idTextStore. Ids
	 * whose text is null are skipped. If the store never resolved that kind, getText returns ""
	 * and entries appear as " (n)".
	 */
	private String toString(IdTextEnum element, char entrySeperator) {
		HashMap<IdTextEnum, HashMap<Number, Integer>> attribute = aggregation.getAttribute();
		HashMap<Number, Integer> hashMap = attribute.get(element);
		if (hashMap != null) {
			List<Map.Entry<Number, Integer>> entries = new ArrayList<>(hashMap.entrySet());
			Collections.sort(entries, new Comparator<Map.Entry<Number, Integer>>() {
				@Override
				public int compare(Map.Entry<Number, Integer> o1, Map.Entry<Number, Integer> o2) {
					return o2.getValue().compareTo(o1.getValue());
				}
			});
			StringBuilder back = new StringBuilder();
			for (Map.Entry<Number, Integer> entry : entries) {
				String text = idTextStore.getText(element, entry.getKey());
				if(text != null) {
				back.append(text).append(" (").append(entry.getValue()).append(")").append(entrySeperator);
				}
			}
			if (back.length() > 0) {
				back.deleteCharAt(back.length() - 1);
			}
			return back.toString();
		}
		return "";
	}
	/**
	 * True when the aggregation counted more than one distinct value for the kind.
	 */
	public boolean mehrAlsEinElement(IdTextEnum element) {
		return getAnzahlVerschiedene(element) > 1;
	}

	/**
	 * Returns the text of the most frequent value. Among ties the winner follows the attribute
	 * map's iteration order, since the sort is stable. The result can be null if that id has no
	 * stored text.
	 */
	private String toStringFirst(IdTextEnum element) {
		HashMap<IdTextEnum, HashMap<Number, Integer>> attribute = aggregation.getAttribute();
		HashMap<Number, Integer> hashMap = attribute.get(element);
		if (hashMap != null) {
			List<Map.Entry<Number, Integer>> entries = new ArrayList<>(hashMap.entrySet());
			Collections.sort(entries, new Comparator<Map.Entry<Number, Integer>>() {
				@Override
				public int compare(Map.Entry<Number, Integer> o1, Map.Entry<Number, Integer> o2) {
					return o2.getValue().compareTo(o1.getValue());
				}
			});
			if (entries.size() > 0) {
				return idTextStore.getText(element, entries.get(0).getKey());
			}
			return "";
		}
		return "";
	}

	public String getJiraId() {
		return eventLabel.getJiraId();
	}

	public String getEventKey() {
		return eventLabel.getEventKey();
	}

	public StatusEnum getStatusEnum() {
		return eventLabel.getStatusEnum();
	}

	public String getBeschreibung() {
		return eventLabel.getBeschreibung();
	}

	public long getId() {
		return eventLabel.getId();
	}

	public boolean istProduktion() {
		return aggregation.istProduktion(umgebungStore);
	}

	public int getAnzahlVerschiedene(IdTextEnum element) {
		return aggregation.getAnzahlVerschiedene(element);
	}

	public String getMessageTooltip() {
		return toStringFirst(IdTextEnum.MeldungKurz);
	}
}
