/*
 * Collects, per anwendung key, the outcome of comparing label assignments: a sorted map of
 * LabelDiff entries per label, plus the related lists and maps that the caller hands over for
 * later processing. setNeue and setDelete record whole-label additions and removals with their
 * counts. The incUpdateBez methods create update entries on demand and bump one counter per call.
 * The add methods store the other collections, and toString renders the diffs as a per-anwendung
 * text summary.
 */
package de.eldatro.transfer.container;

import de.eldatro.bo.BezEventLabelLogEvent;
import de.eldatro.bo.EventLabel;
import de.eldatro.bo.LabelRule;
import de.eldatro.bo.LogEvent;
import de.eldatro.labelrule.LabelUpdate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ReLabelerResult implements Serializable {

	/**
	 * Inner (non-static) class, so each diff is tied to the ReLabelerResult that created it, and
	 * equals and hashCode include that outer instance.
	 */
	public class LabelDiff implements Serializable, Comparable<LabelDiff> {

		private final String label;
		/**
		 * Counters that are only ever changed by the set and inc methods; each starts at zero.
		 */
		private int add;
		private int delete;
		private int update;

		private Type type;

		public LabelDiff(String label, Type type) {
			this.label = label;
			this.type = type;
		}

		/**
		 * Orders first by Type declaration order (delete, neu, update), then by label. So within
		 * one anwendung, deletions are listed before new labels, and new labels before updated
		 * ones.
		 */
		@Override
		public int compareTo(LabelDiff other) {
			if(type == other.type) {
				return label.compareTo(other.label);
			} else {
				return type.compareTo(other.type);
			}
		}

		/**
		 * Equality uses only the outer instance and the label; type and the three counters are
		 * ignored, matching hashCode.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			LabelDiff other = (LabelDiff) obj;
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (label == null) {
				if (other.label != null)
					return false;
			} else if (!label.equals(other.label))
				return false;
			return true;
		}

		public int getAdd() {
			return this.add;
		}

		public int getDelete() {
			return this.delete;
		}

		public String getLabel() {
			return this.label;
		}

		private ReLabelerResult getOuterType() {
			return ReLabelerResult.this;
		}

		public Type getType() {
			return this.type;
		}

		public int getUpdate() {
			return this.update;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + (label == null ? 0 : label.hashCode());
			return result;
		}

		public void incAdd() {
			this.add++;
		}

		public void incDelete() {
			this.delete++;
		}

		public void incUpdate() {
			this.update++;
		}

		public void setAdd(int add) {
			this.add = add;
		}

		public void setDelete(int delete) {
			this.delete = delete;
		}

		/**
		 * Example: a neu diff "x" with add 3 gives "+x (3)". An update diff with add 2, delete 1,
		 * update 0 gives "!x (+2 / -1 / !0)". For neu and delete only the matching counter is
		 * shown.
		 */
		@Override
		public String toString() {
			if(type == Type.neu) {
				return "+" + label + " (" + add + ")";
			} else if(type == Type.delete) {
				return "-" + label + " (" + delete + ")";
			} else {
				return "!" + label + " (+" + add + " / -" + delete + " / !" + update + ")";
			}
		}

	}

	/**
	 * The declaration order is the sort order used by LabelDiff.compareTo, so reordering the
	 * constants changes the output of toString.
	 */
	public enum Type {
		delete, neu, update;
	}

	/**
	 * anwendung key, then label key, then diff; both levels are TreeMaps, so iteration is in key
	 * order.
	 */
	private final TreeMap<String, TreeMap<String, LabelDiff>> result = new TreeMap<>();
	/**
	 * These maps are filled only through the add methods, one value per anwendung; a second call
	 * for the same anwendung replaces the earlier value.
	 */
	private final HashMap<String, List<BezEventLabelLogEvent>> removeBezEventLabelLogEvent = new HashMap<>();
	private final HashMap<String, List<BezEventLabelLogEvent>> addBezEventLabelLogEvent = new HashMap<>();
	private final HashMap<String, List<BezEventLabelLogEvent>> updateBezEventLabelLogEvent = new HashMap<>();
	private final HashMap<String, List<LabelUpdate>> labelUpdates = new HashMap<>();
	private final HashMap<String, HashSet<Long>> labelIdsToDelete = new HashMap<>();
	private final HashMap<String, HashMap<String,HashMap<LogEvent,LabelRule>>> neuerLaufMapKeyAufEvents = new HashMap<>();

	public ReLabelerResult() {
	}

	public void addAddBezEventLabelLogEvent(String anwendung,List<BezEventLabelLogEvent> neuBez) {
		this.addBezEventLabelLogEvent.put(anwendung, neuBez);
	}

	public void addLabelIdsToDelete(String anwendung, HashSet<Long> labelIdsToDelete) {
		this.labelIdsToDelete.put(anwendung, labelIdsToDelete);
	}

	public void addLabelUpdates(String anwendung, List<LabelUpdate> labelUpdates) {
		this.labelUpdates.put(anwendung,labelUpdates);
	}

	public void addNeuerLaufMapKeyAufEvents(String anwendung,
			HashMap<String, HashMap<LogEvent, LabelRule>> value) {
		this.neuerLaufMapKeyAufEvents.put(anwendung, value);
	}

	public void addRemoveBezEventLabelLogEvent(String anwendung,List<BezEventLabelLogEvent> wegBez) {
		this.removeBezEventLabelLogEvent.put(anwendung, wegBez);

	}
	public void addUpdateBezEventLabelLogEvent(String anwendung,List<BezEventLabelLogEvent> updateBez) {
		this.updateBezEventLabelLogEvent.put(anwendung, updateBez);
	}

	public HashMap<String, List<BezEventLabelLogEvent>> getAddBezEventLabelLogEvent() {
		return this.addBezEventLabelLogEvent;
	}

	public HashMap<String, HashSet<Long>> getLabelIdsToDelete() {
		return this.labelIdsToDelete;
	}

	public HashMap<String, List<LabelUpdate>> getLabelUpdates() {
		return this.labelUpdates;
	}

	public HashMap<String, HashMap<String, HashMap<LogEvent, LabelRule>>> getNeuerLaufMapKeyAufEvents() {
		return this.neuerLaufMapKeyAufEvents;
	}

	public HashMap<String, List<BezEventLabelLogEvent>> getRemoveBezEventLabelLogEvent() {
		return this.removeBezEventLabelLogEvent;
	}

	/**
	 * The getters hand out the live internal maps, so changes made by callers show up in this
	 * result.
	 */
	public TreeMap<String, TreeMap<String, LabelDiff>> getResult() {
		return this.result;
	}

	public HashMap<String, List<BezEventLabelLogEvent>> getUpdateBezEventLabelLogEvent() {
		return this.updateBezEventLabelLogEvent;
	}

	/**
	 * True as soon as any anwendung entry exists, even one whose label map is empty, as setNeue or
	 * setDelete with an empty set create.
	 */
	public boolean hasUpdates() {
		return !result.isEmpty();
	}

	public void incUpdateBezAdd(String anwendung,String label) {
		TreeMap<String, LabelDiff> diff = prepareUpdate(anwendung,label);
		diff.get(label).incAdd();
	}

	public void incUpdateBezDelete(String anwendung,String label) {
		TreeMap<String, LabelDiff> diff = prepareUpdate(anwendung,label);
		diff.get(label).incDelete();
	}

	public void incUpdateBezUpdate(String anwendung,String label) {
		TreeMap<String, LabelDiff> diff = prepareUpdate(anwendung,label);
		diff.get(label).incUpdate();
	}

	/**
	 * Creates the anwendung map and, only if the label is absent, an update diff. If the label was
	 * already recorded by setNeue or setDelete, that entry is counted instead, and its toString
	 * still shows only its add or delete figure.
	 */
	private TreeMap<String, LabelDiff> prepareUpdate(String anwendung,String label) {
		putAnwendungIfNotExists(anwendung);
		TreeMap<String, LabelDiff> diff = this.result.get(anwendung);
		if(!diff.containsKey(label)) {
			diff.put(label, new LabelDiff(label, Type.update));
		}
		return diff;
	}

	private void putAnwendungIfNotExists(String anwendung) {
		if(!this.result.containsKey(anwendung)) {
			this.result.put(anwendung, new TreeMap<>());
		}
	}

	/**
	 * Every label in loeschen must be a key of mapKeyToLabel, and its EventLabel a key of
	 * alterLaufMapLabelAufBez; otherwise a NullPointerException is thrown. Existing diffs for
	 * those labels are replaced.
	 */
	public void setDelete(String anwendung,HashSet<String> loeschen, HashMap<String, EventLabel> mapKeyToLabel,
			HashMap<EventLabel, List<BezEventLabelLogEvent>> alterLaufMapLabelAufBez) {
		putAnwendungIfNotExists(anwendung);
		TreeMap<String, LabelDiff> diff = this.result.get(anwendung);

		for (String label : loeschen) {
			EventLabel bo = mapKeyToLabel.get(label);
			// The map key is the label string from loeschen, while the diff itself carries the
			// EventLabel's event key.
			LabelDiff labelDiff = new LabelDiff(bo.getEventKey(), Type.delete);
			// The delete count is the number of relations the old run held for that label, e.g. 4
			// list entries give "-key (4)".
			labelDiff.setDelete(alterLaufMapLabelAufBez.get(bo).size());
			diff.put(label, labelDiff);
		}
	}
	/**
	 * Each label in neue must be a key of validate. The add count is the number of events mapped
	 * to it, and any existing diff for the label is replaced.
	 */
	public void setNeue(String anwendung,HashSet<String> neue,HashMap<String, HashMap<LogEvent, LabelRule>> validate) {
		putAnwendungIfNotExists(anwendung);
		TreeMap<String, LabelDiff> diff = this.result.get(anwendung);
		for (String label : neue) {
			LabelDiff labelDiff = new LabelDiff(label, Type.neu);
			labelDiff.setAdd(validate.get(label).size());
			diff.put(label, labelDiff);
		}
	}

	@Override
	public String toString() {
		// This local builder hides the field of the same name, so the loop reads the field through
		// this.result.
		StringBuilder result = new StringBuilder();
		for(Map.Entry<String, TreeMap<String, LabelDiff>> entry : this.result.entrySet()) {
			result.append(entry.getKey()).append(": ");
			if(entry.getValue().size() > 0 ) {
				result.append(" \n");
				List<LabelDiff> values = new ArrayList<>(entry.getValue().values());
				Collections.sort(values);
				for(LabelDiff labelDiff : values) {
					result.append("  ").append(labelDiff).append("\n");
				}
			} else {
				// An anwendung whose label map is empty still gets a line, reading "keine
				// Aenderung".
				result.append(" keine Aenderung\n");
			}
		}
		return result.toString();
	}

}
