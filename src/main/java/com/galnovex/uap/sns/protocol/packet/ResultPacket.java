package com.galnovex.uap.sns.protocol.packet;

/** IQ_RESULT: success reply; after AUTH it carries the full jid bound to the connection. */
public class ResultPacket extends JumpPacket {
	private String jid;

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}
}
