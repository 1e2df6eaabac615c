/*
 * Response holding a list of LogEventRow results. getTos returns the list reference given to the
 * constructor.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.ResponseContainer;
import de.eldatro.transfer.to.LogEventRow;

import java.util.List;

public class LiveEventsLadenResponse extends ResponseContainer {
	private static final long serialVersionUID = 1L;
	private final List<LogEventRow> tos;
	public LiveEventsLadenResponse(List<LogEventRow> tos) {
		this.tos = tos;
	}
	public List<LogEventRow> getTos() {
		return tos;
	}
}
