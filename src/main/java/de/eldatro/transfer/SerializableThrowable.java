package de.eldatro.transfer;

import java.io.Serializable;

/**
 * Carries a throwable's class name, message and stack trace, which always serialize, in place of
 * the throwable itself, whose own fields may not.
 */
public class SerializableThrowable implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String className;
	private final String message;
	private final StackTraceElement[] stackTrace;

	public SerializableThrowable(Throwable throwable) {
		this.className = throwable.getClass().getName();
		this.message = throwable.getMessage();
		this.stackTrace = throwable.getStackTrace();
	}

	/**
	 * A Throwable with the original message and stack trace that prints the original class name.
	 */
	public Throwable getThrowable() {
		Throwable throwable = new Throwable(message) {
			private static final long serialVersionUID = 1L;

			@Override
			public String toString() {
				return message != null ? className + ": " + message : className;
			}
		};
		throwable.setStackTrace(stackTrace);
		return throwable;
	}
}
