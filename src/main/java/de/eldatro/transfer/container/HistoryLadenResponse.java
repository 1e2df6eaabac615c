/*
 * Response holding a list of LogEventRow results together with an integer index. The list
 * reference is stored and returned unchanged.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.ResponseContainer;
import de.eldatro.transfer.to.LogEventRow;

import java.util.List;

public class HistoryLadenResponse extends ResponseContainer {
	private static final long serialVersionUID = 1L;
	private final List<LogEventRow> rows;
	/**
	 * Index that goes with the rows. The one-argument constructor sets it to 0.
	 */
	private final int sucheMitteIndexElementGroesserAlsDatum;
	
	public HistoryLadenResponse(List<LogEventRow> rows, int sucheMitteIndexElementGroesserAlsDatum) {
		this.rows = rows;
		this.sucheMitteIndexElementGroesserAlsDatum = sucheMitteIndexElementGroesserAlsDatum;
	}
	
	/**
	 * Delegates with index 0, so callers without an index receive 0 rather than a marker value.
	 */
	public HistoryLadenResponse(List<LogEventRow> rows) {
		this(rows,0);		
	}
	
	public int getSucheMitteIndexElementGroesserAlsDatum() {
		return sucheMitteIndexElementGroesserAlsDatum;
	}
	
	public List<LogEventRow> getRows() {
		return rows;
	}
		
}
