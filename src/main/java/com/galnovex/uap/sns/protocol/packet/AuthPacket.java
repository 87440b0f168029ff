package com.galnovex.uap.sns.protocol.packet;

/** 登录验证 (AUTH): user, token and resource of the connection. */
public class AuthPacket extends JumpPacket {
	private String username;
	private String token;
	private String resource;

	public AuthPacket() {
	}

	public AuthPacket(String username, String token, String resource) {
		this.username = username;
		this.token = token;
		this.resource = resource;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}
}
