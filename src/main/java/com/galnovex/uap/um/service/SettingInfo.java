/*
 * Holds the server host, port, HTTPS flag and user credentials that SettingHelper reads from the
 * settings provider, with host and port kept as strings.
 */
package com.galnovex.uap.um.service;

public class SettingInfo {
	private String host;
	private String port;
	private String user;
	private String passwd;
	
	private boolean isHttps;
	
	public boolean isHttps() {
		return isHttps;
	}
	public void setIsHttps(boolean isHttps) {
		this.isHttps = isHttps;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getPasswd() {
		return passwd;
	}
	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
	
}
