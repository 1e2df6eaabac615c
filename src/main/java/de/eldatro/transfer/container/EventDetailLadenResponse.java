/*
 * Response carrying two strings for one event, a trace and a message. Both are set once in the
 * constructor and are only read afterwards.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.ResponseContainer;

public class EventDetailLadenResponse extends ResponseContainer {
	private static final long serialVersionUID = 1L;
	private final String trace;
	private final String message;

	/**
	 * Argument order is trace first, then message. Because both are strings, swapping them would
	 * still compile.
	 */
	public EventDetailLadenResponse(String trace, String message) {
		this.trace = trace;
		this.message = message;
	}
	public String getMessage() {
		return message;
	}
	public String getTrace() {
		return trace;
	}
}
