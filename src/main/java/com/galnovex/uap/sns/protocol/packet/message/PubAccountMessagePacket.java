package com.galnovex.uap.sns.protocol.packet.message;

/** 公众号消息 (MESSAGE_PUBACCOUNT). */
public class PubAccountMessagePacket extends AbstractMessagePacket {

	public PubAccountMessagePacket() {
		super(Type.pubaccount);
	}
}
