package com.galnovex.uap.sns.protocol.packet.IQ.entity.sync;

/** A group kept in the user's list. */
public class MUCSyncItem {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
