package com.galnovex.uap.sns.protocol.packet;

/** ERROR_STREAM: the server closes the stream, e.g. condition "conflict" when the same jid logs in again. */
public class StreamErrorPacket extends JumpPacket {
	private String condition;

	public StreamErrorPacket() {
	}

	public StreamErrorPacket(String condition) {
		this.condition = condition;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}
}
