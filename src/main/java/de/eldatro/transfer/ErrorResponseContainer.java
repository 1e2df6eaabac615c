/*
 * Sends a server-side exception back as a response, wrapped in SerializableThrowable so it can
 * travel inside the serialized container.
 */
package de.eldatro.transfer;

public class ErrorResponseContainer extends ResponseContainer {

	private static final long serialVersionUID = 1L;
	private final SerializableThrowable trace;
	
	public ErrorResponseContainer(final Throwable e) {
		this.trace = new SerializableThrowable(e);
	}

	public Throwable getThrowable() {
		return this.trace.getThrowable();
	}
}
