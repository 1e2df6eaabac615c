/*
 * LabelRulesSpeichern request that combines an Action, an optional list of rules and a
 * ReLabelToken. The constructor checks that rules are present only when simulating, and
 * getParameters describes the request by its action and token.
 */
package de.eldatro.transfer.container;

import de.eldatro.bo.LabelRule;
import de.eldatro.transfer.RequestContainer;
import de.eldatro.transfer.ServerRequest;
import de.eldatro.transfer.to.ReLabelToken;

import java.util.List;

public class LabelRulesSpeichernRequest extends RequestContainer {
	private static final long serialVersionUID = 1L;
	private final List<LabelRule> rules;
	private final Action action;
	private final ReLabelToken token;

	/**
	 * Simulate, Commit, Status and Release are the operations one request type can ask for.
	 */
	public static enum Action {
		Simulate, Commit, Status, Release;
	}

	public LabelRulesSpeichernRequest(final Action action, final List<LabelRule> rules, final ReLabelToken token) {
		super(ServerRequest.LabelRulesSpeichern);
		this.token = token;
		// Only Simulate needs rules. For example, Commit, Status or Release with null rules is
		// accepted, but Simulate with null rules throws.
		if (action == Action.Simulate && rules == null) {
			throw new IllegalArgumentException("Rules sind null");
		}
		this.action = action;
		this.rules = rules;
	}

	public ReLabelToken getToken() {
		return this.token;
	}

	public List<LabelRule> getRules() {
		return this.rules;
	}

	@Override
	public String getParameters() {
		// For example, Commit with a token t gives "Commit, Token: " followed by t's toString, and
		// a null token prints as "null".
		return this.action.name() + ", Token: " + this.token;
	}

	public Action getAction() {
		return this.action;
	}
}
