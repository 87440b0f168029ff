package com.galnovex.uap.sns.protocol.packet.message;

/** 单聊消息 (MESSAGE). */
public class MessagePacket extends AbstractMessagePacket {

	public MessagePacket() {
		super(Type.chat);
	}

	public MessagePacket(String from, String to, ContentType contentType, String content, boolean receipts) {
		super(Type.chat, from, to, contentType, content, receipts);
	}
}
