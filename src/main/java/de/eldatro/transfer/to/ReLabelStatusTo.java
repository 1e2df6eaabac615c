/*
 * Reports one state of a relabel run as an immutable serializable value, together with a message
 * and an optional serializable throwable.
 */
package de.eldatro.transfer.to;

import de.eldatro.transfer.SerializableThrowable;

import java.io.Serializable;

public class ReLabelStatusTo implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum ReLabelStatusToState {
		commiting, created, overwrite, released, error, simulating, simulation_error, simulation_complete, commit_error, commit_complete, expired
	}

	private final ReLabelStatusToState state;
	private final String message;
	private final SerializableThrowable exception;

	/**
	 * Variant without an exception, which stays null.
	 */
	public ReLabelStatusTo(ReLabelStatusToState state, String message) {
		this(state, message, null);
	}

	public ReLabelStatusToState getState() {
		return state;
	}

	public String getMessage() {
		return message;
	}

	public SerializableThrowable getException() {
		return exception;
	}

	public ReLabelStatusTo(ReLabelStatusToState state, String message,
			SerializableThrowable exception) {
		this.state = state;
		// A null message is stored as an empty string, so getMessage never returns null.
		this.message = message != null ? message : "";
		this.exception = exception;
	}

}
