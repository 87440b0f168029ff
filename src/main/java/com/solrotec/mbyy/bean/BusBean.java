/*
 * Holds a route's start, destination and time as plain strings. None of them is checked or parsed;
 * from and to can be read back through getters.
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;

public class BusBean implements Serializable {
	private String from;
	private String to;
	private String time;
	
	public String getFrom() {
		return from;
	}
	
	public void setFrom(String from) {
		this.from = from;
	}
	
	public String getTo() {
		return to;
	}
	
	public void setTo(String to) {
		this.to = to;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
}
