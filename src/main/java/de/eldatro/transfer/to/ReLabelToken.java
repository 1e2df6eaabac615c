package de.eldatro.transfer.to;

import java.io.Serializable;

/**
 * Token of a relabel run, handed out with the rules and sent back when they are saved.
 */
public class ReLabelToken implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String token;

	public ReLabelToken(String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		return token;
	}
}
