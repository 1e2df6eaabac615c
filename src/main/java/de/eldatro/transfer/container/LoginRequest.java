/*
 * Request of type Login holding a user id and a password. The constructor rejects either value
 * when it is null or empty, so a constructed instance always has both non-empty.
 */
package de.eldatro.transfer.container;

import de.eldatro.transfer.RequestContainer;
import de.eldatro.transfer.ServerRequest;

public class LoginRequest extends RequestContainer {
	private static final long serialVersionUID = 1L;
	private final String userid;
	private final String password;
	
	public LoginRequest(String userid, String password) {
		super(ServerRequest.Login);
		// These checks run after super, as Java requires. An empty or null value throws
		// IllegalArgumentException before any field is assigned.
		if (userid == null || userid.length() < 1)
			throw new IllegalArgumentException("Userid war leer");
		if (password == null || password.length() < 1)
			throw new IllegalArgumentException("Password war leer");
		this.userid = userid;
		this.password = password;
	}	
	public String getUserid() {
		return userid;
	}	
	public String getPassword() {
		return password;
	}
	
}
