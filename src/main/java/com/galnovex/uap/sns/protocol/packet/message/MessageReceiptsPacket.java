package com.galnovex.uap.sns.protocol.packet.message;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

/** 消息回执 (MESSAGE_RECEIPTS): id is the message's id; type null = delivered, "readed" = read. */
public class MessageReceiptsPacket extends JumpPacket {
	private String type;

	public MessageReceiptsPacket() {
	}

	public MessageReceiptsPacket(String id, String from, String to, String type) {
		setId(id);
		setFrom(from);
		setTo(to);
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
