package com.galnovex.uap.sns.protocol.packet.sip;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

/** SIP_RESPONSE: the answer to an invite, naming the media server. */
public class SIPResponsePacket extends JumpPacket {
	private SIPServerInfo server;

	public SIPResponsePacket() {
	}

	public SIPResponsePacket(String from, String to) {
		setFrom(from);
		setTo(to);
	}

	public SIPServerInfo getServer() {
		return server;
	}

	public void setServer(SIPServerInfo server) {
		this.server = server;
	}
}
