/*
 * Response holding a list of EventLabelRow results. getLabels returns the list reference that was
 * passed to the constructor.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.ResponseContainer;
import de.eldatro.transfer.to.EventLabelRow;

import java.util.List;

public class LabelSuchenResponse extends ResponseContainer {
	private static final long serialVersionUID = 1L;
	private final List<EventLabelRow> labels;
	public LabelSuchenResponse(List<EventLabelRow> labels) {
		this.labels = labels;
	}
	public List<EventLabelRow> getLabels() {
		return labels;
	}
}
