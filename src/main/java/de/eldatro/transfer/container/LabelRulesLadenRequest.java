/*
 * LabelRulesLaden request that carries two immutable flags, getLock and force. Unlike
 * BosLadenRequest it does not override getParameters.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.RequestContainer;
import de.eldatro.transfer.ServerRequest;

public class LabelRulesLadenRequest extends RequestContainer {
	private static final long serialVersionUID = 1L;
	private final boolean getLock;
	private final boolean force;

	public LabelRulesLadenRequest(final boolean getLock, final boolean force) {
		super(ServerRequest.LabelRulesLaden);
		this.getLock = getLock;
		this.force = force;
	}

	public boolean isGetLock() {
		return this.getLock;
	}

	public boolean isForce() {
		return this.force;
	}
}
