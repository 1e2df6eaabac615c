/*
 * Response that returns the list of label rules together with a ReLabelToken, the same token type
 * that LabelRulesSpeichernRequest carries.
 */
package de.eldatro.transfer.container;

import de.eldatro.bo.LabelRule;
import de.eldatro.transfer.ResponseContainer;
import de.eldatro.transfer.to.ReLabelToken;

import java.util.List;

public class LabelRulesLadenRespone extends ResponseContainer {
	private static final long serialVersionUID = 1L;
	private final List<LabelRule> rules;
	private final ReLabelToken token;

	public LabelRulesLadenRespone(final List<LabelRule> rules, final ReLabelToken token) {
		this.rules = rules;
		this.token = token;
	}

	public ReLabelToken getToken() {
		return this.token;
	}

	public List<LabelRule> getRules() {
		return this.rules;
	}
}
