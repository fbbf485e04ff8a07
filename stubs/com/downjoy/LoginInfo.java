package com.downjoy;

/**
 * Stand-in for the Downjoy SDK's login result: the signed-in player's token, id and name.
 */
public class LoginInfo {
	private final String token;
	private final String umid;
	private final String userName;

	public LoginInfo(String token, String umid, String userName) {
		this.token = token;
		this.umid = umid;
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public String getUmid() {
		return umid;
	}

	public String getUserName() {
		return userName;
	}
}
