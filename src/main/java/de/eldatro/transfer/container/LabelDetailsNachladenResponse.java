/*
 * Response to LabelDetailsNachladen that bundles the event rows, the label with its aggregation,
 * an IdTextStore, the date and text history lists and two lookup maps. The fields are final and
 * are set once in the constructor, and each getter returns the reference it was given.
 */
package de.eldatro.transfer.container;

import de.eldatro.bo.AnwendungUmgebung;
import de.eldatro.bo.EventLabel;
import de.eldatro.bo.EventLabelHistoryText;
import de.eldatro.transfer.ResponseContainer;
import de.eldatro.transfer.store.IdTextStore;
import de.eldatro.transfer.to.EventLabelHistoryDateRow;
import de.eldatro.transfer.to.LabelMitIdTextEnum;
import de.eldatro.transfer.to.LogEventRow;

import java.util.HashMap;
import java.util.List;

public class LabelDetailsNachladenResponse extends ResponseContainer {
	private final List<LogEventRow> rows;
	/**
	 * Keyed by Integer to the AnwendungUmgebung for that entry. The concrete HashMap type keeps
	 * the field serializable.
	 */
	private final HashMap<Integer, AnwendungUmgebung> mapInstanzZuUmgebung;
	private final EventLabel label;
	private final LabelMitIdTextEnum aggregation;
	private final IdTextStore store;
	private final List<EventLabelHistoryDateRow> historyDate;
	private final List<EventLabelHistoryText> historyText;
	/**
	 * Integer numbers mapped to their names, sent alongside the rows.
	 */
	private final HashMap<Integer, String> mapNrZuName;
	private static final long serialVersionUID = 1L;

	public LabelDetailsNachladenResponse(final List<LogEventRow> rows, final HashMap<Integer, AnwendungUmgebung> mapInstanzZuUmgebung, final EventLabel label, final LabelMitIdTextEnum aggregation,
	                                     final IdTextStore store, final List<EventLabelHistoryDateRow> historyDate, final List<EventLabelHistoryText> historyText,
			final HashMap<Integer, String> mapNrZuName) {
		// The references are stored without copying, so changes the caller makes to these lists or
		// maps afterwards show up in the response.
		this.rows = rows;
		this.mapInstanzZuUmgebung = mapInstanzZuUmgebung;
		this.label = label;
		this.aggregation = aggregation;
		this.store = store;
		this.historyDate = historyDate;
		this.historyText = historyText;
		this.mapNrZuName = mapNrZuName;
	}

	public HashMap<Integer, String> getMapNrZuName() {
		return this.mapNrZuName;
	}

	public List<EventLabelHistoryDateRow> getHistoryDate() {
		return this.historyDate;
	}

	public List<EventLabelHistoryText> getHistoryText() {
		return this.historyText;
	}

	public IdTextStore getStore() {
		return this.store;
	}

	public LabelMitIdTextEnum getAggregation() {
		return this.aggregation;
	}

	public EventLabel getLabel() {
		return this.label;
	}

	public HashMap<Integer, AnwendungUmgebung> getMapInstanzZuUmgebung() {
		return this.mapInstanzZuUmgebung;
	}

	public List<LogEventRow> getRows() {
		return this.rows;
	}
}
