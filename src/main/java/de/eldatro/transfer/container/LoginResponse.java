/*
 * Response to a login carrying a status, a LemaSecurityRole, a version string and a session id.
 * All four are set once in the constructor and only read afterwards.
 */
package de.eldatro.transfer.container;

import de.eldatro.bo.LemaSecurityRole;
import de.eldatro.transfer.ResponseContainer;

public class LoginResponse extends ResponseContainer {

	/**
	 * Outcome of a login attempt. OK is the only value that names success.
	 */
	public enum Status {
		OK,
		AccountExpired,
		CredentialExpired,
		FailedLogin,
		Error,
		NoPermission
	}	
	private final String version;
	private final LemaSecurityRole role;
	private final Status status;
	/**
	 * Exposed through getSessionId, whose name differs in case from this field.
	 */
	private final String sessionID;
	private static final long serialVersionUID = 1L;
	public LoginResponse(String version, LemaSecurityRole role, Status status, String sessionID) {
		this.version = version;
		this.role = role;
		this.status = status;
		this.sessionID = sessionID;		
	}
	public Status getStatus() {
		return status;
	}	
	public LemaSecurityRole getRole() {
		return role;
	}	
	public String getVersion() {
		return version;
	}
	public String getSessionId() {
		return sessionID;
	}
	

}
