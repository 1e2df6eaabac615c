/*
 * Response to LabelRulesSpeichern that holds the relabel result, the token as a String and a
 * ReLabelStatusTo. getMessageNullSave reads the status message and falls back to an empty string.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.ResponseContainer;
import de.eldatro.transfer.to.ReLabelStatusTo;

public class LabelRulesSpeichernResponse extends ResponseContainer {
	private static final long serialVersionUID = 1L;
	private final ReLabelerResult result;
	private final String token;
	private final ReLabelStatusTo tokenStatus;

	public LabelRulesSpeichernResponse(final ReLabelStatusTo tokenStatus, final ReLabelerResult result, final String token, final boolean ok) {
		this.tokenStatus = tokenStatus;
		this.result = result;
		this.token = token;
	}

	public ReLabelStatusTo getTokenStatus() {
		return this.tokenStatus;
	}

	public String getToken() {
		return this.token;
	}

	public ReLabelerResult getResult() {
		return this.result;
	}

	public String getMessageNullSave() {
		// Returns "" when either the status or its message is null, so callers get a non-null
		// string in every case.
		if (this.tokenStatus == null || this.tokenStatus.getMessage() == null) return "";
		else return this.tokenStatus.getMessage();
	}
}
