package com.solrotec.mbyy.http;

import java.io.Serializable;

public class TokenBean implements Serializable {
	private String token = "";
	private String expiration = "";

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getExpiration() {
		return expiration;
	}

	public void setExpiration(String expiration) {
		this.expiration = expiration;
	}
}
