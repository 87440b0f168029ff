package com.galnovex.uap.sns.protocol.packet.message;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

/**
 * A chat message: content is the client's own JSON, dateline and packetVersion are stamped by the server.
 */
public abstract class AbstractMessagePacket extends JumpPacket {

	public enum Type {
		chat, groupchat, pubaccount
	}

	public enum ContentType {
		TEXT(2), FILE(4), IMAGE(8), SINGLE_PUB(16), MIXED_PUB(32), AUDIO(64), LOCATION(128), SHARE(256), CUSTOM(512), PROMPT(1001), VOIP(1002);

		private final int value;

		private ContentType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public static ContentType valueOf(int value) {
			for (ContentType t : values()) {
				if (t.value == value)
					return t;
			}
			throw new IllegalArgumentException("No content type " + value);
		}
	}

	private Type type;
	private ContentType contentType;
	private String content;
	private long dateline;
	private boolean receipts;
	private long packetVersion;

	protected AbstractMessagePacket(Type type) {
		this.type = type;
	}

	protected AbstractMessagePacket(Type type, String from, String to, ContentType contentType, String content, boolean receipts) {
		this.type = type;
		setFrom(from);
		setTo(to);
		this.contentType = contentType;
		this.content = content;
		this.receipts = receipts;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public ContentType getContentType() {
		return contentType;
	}

	public void setContentType(ContentType contentType) {
		this.contentType = contentType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getDateline() {
		return dateline;
	}

	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	public boolean isReceipts() {
		return receipts;
	}

	public void setReceipts(boolean receipts) {
		this.receipts = receipts;
	}

	public long getPacketVersion() {
		return packetVersion;
	}

	public void setPacketVersion(long packetVersion) {
		this.packetVersion = packetVersion;
	}
}
