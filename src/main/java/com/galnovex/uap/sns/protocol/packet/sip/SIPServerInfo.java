package com.galnovex.uap.sns.protocol.packet.sip;

/** Media server of a call. */
public class SIPServerInfo {
	private String host;
	private int port;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
