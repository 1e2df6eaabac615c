/*
 * Wraps a single ServerRequest in an immutable serializable holder whose only accessor returns it
 * as given.
 */
package de.eldatro.transfer.to;

import de.eldatro.transfer.ServerRequest;

import java.io.Serializable;

public class ServerActionFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ServerRequest request;

	public ServerActionFilter(ServerRequest request) {
		this.request = request;
	}

	public ServerRequest getRequest() {
		return request;
	}

}
