package com.galnovex.uap.sns.protocol.packet.message;

/** 群聊消息 (MESSAGE_MUC): sent to the group, the server sets from to group/member. */
public class MUCMessagePacket extends AbstractMessagePacket {

	public MUCMessagePacket() {
		super(Type.groupchat);
	}

	public MUCMessagePacket(String to, ContentType contentType, String content) {
		super(Type.groupchat, null, to, contentType, content, false);
	}

	public MUCMessagePacket(String id, String from, String to, ContentType contentType, String content, boolean receipts, long dateline) {
		super(Type.groupchat, from, to, contentType, content, receipts);
		setId(id);
		setDateline(dateline);
	}
}
