/*
 * Request tagged with ServerRequest.AlleInstanzenLaden that carries a single flag, ladeCounts.
 * getParameters renders that flag as text, so passing true yields "CountLaden=true".
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.RequestContainer;
import de.eldatro.transfer.ServerRequest;

public class AlleInstanzenLadenRequest extends RequestContainer {
	private final boolean ladeCounts;

	public boolean isLadeCounts() {
		return ladeCounts;
	}
	
	@Override
	public String getParameters() {
		return "CountLaden=" + ladeCounts;
	}

	private static final long serialVersionUID = 1L;

	/**
	 * The request type is fixed here, so callers only decide the flag.
	 */
	public AlleInstanzenLadenRequest(boolean ladeCounts) {
		super(ServerRequest.AlleInstanzenLaden);
		this.ladeCounts = ladeCounts;
	}

}
