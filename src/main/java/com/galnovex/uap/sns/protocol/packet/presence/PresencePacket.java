package com.galnovex.uap.sns.protocol.packet.presence;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

/** 呈现 (PRESENCE): own state when to is empty, else a subscription request or answer to that jid. */
public class PresencePacket extends JumpPacket {

	public enum Type {
		available, unavailable, subscribe, subscribed, unsubscribe, unsubscribed
	}

	private Type type;

	public PresencePacket() {
	}

	public PresencePacket(String to, Type type) {
		setTo(to);
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}
}
