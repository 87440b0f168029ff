package com.galnovex.uap.sns.protocol.packet.message;

/** 消息同步 (MESSAGE_CARBON): a message this user sent from another device, to receiver. */
public class MessageCarbonPacket extends AbstractMessagePacket {
	private String receiver;

	public MessageCarbonPacket() {
		super(Type.chat);
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
}
