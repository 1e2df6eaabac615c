package de.eldatro.transfer;

import java.io.Serializable;

/**
 * Base of all requests; fields added by subclasses must be serializable as well.
 */
public abstract class RequestContainer implements Serializable {

	private static final long serialVersionUID = 1L;
	private final ServerRequest request;

	protected RequestContainer(ServerRequest request) {
		this.request = request;
	}

	public ServerRequest getRequest() {
		return request;
	}

	/**
	 * Summary of the request's parameters; null for a request without parameters.
	 */
	public String getParameters() {
		return null;
	}
}
