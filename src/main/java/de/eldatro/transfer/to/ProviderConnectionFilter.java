/*
 * Holds an instance id, a date and a result limit as one immutable serializable value, all set
 * once in the constructor.
 */
package de.eldatro.transfer.to;

import java.io.Serializable;
import java.util.Date;

public class ProviderConnectionFilter implements Serializable {

	private static final long serialVersionUID = 1L;
	private final int instanzID;
	private final Date datum;

	public int getInstanzID() {
		return instanzID;
	}

	public Date getDatum() {
		return datum;
	}

	public ProviderConnectionFilter(int instanzID, int maxResult, Date datum) {
		this.instanzID = instanzID;
		this.maxResult = maxResult;

		this.datum = datum;
	}

	/**
	 * Declared after the constructor, but still final and assigned there.
	 */
	private final int maxResult;

	public int getMaxResult() {
		return maxResult;
	}

}
