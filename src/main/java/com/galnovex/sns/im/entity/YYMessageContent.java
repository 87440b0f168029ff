package com.galnovex.sns.im.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.galnovex.sns.im.exception.YYIMMessageException;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket.ContentType;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * The content of a message, stored and sent as JSON. A single public account message (16) is one
 * YYMessagePubContent object, a mixed one (32) a JSON array of them.
 */
@Getter
@Setter
public class YYMessageContent implements Serializable {
	private static final long serialVersionUID = 1L;
	@JSONField(serialize = false)
	private int contentType;
	private String message;
	private String localFilePath;
	private String albumnPath;
	private boolean originalImg;
	private String attachId;
	private String fileName;
	private String fileExtension;
	private long fileSize;
	private int duration;
	private String address;
	private Double latitude;
	private Double longitude;
	private String shareTitle;
	private String shareDesc;
	private String shareImageUrl;
	private String shareUrl;
	private String extend;
	private List<String> atUser;
	private Map<?, ?> customMap;
	private int customType;
	@JSONField(serialize = false)
	private YYMessagePubContent messagePubContent;
	@JSONField(serialize = false)
	private List<YYMessagePubContent> pubContentMap;

	YYMessageContent() {
	}

	public YYMessageContent(int type) {
		this.contentType = type;
	}

	public YYMessageContent(String text, int type) {
		this.message = text;
		this.contentType = type;
	}

	@JSONField(serialize = false)
	public int getType() {
		return contentType;
	}

	/** 1 for an original image, else 0. */
	@JSONField(serialize = false)
	public int getOriginal() {
		return originalImg ? 1 : 0;
	}

	public static String parseContent(YYMessageContent content) {
		return JSON.toJSONString(content);
	}

	public static YYMessageContent parseMessage(String json, ContentType type) {
		return parseMessage(json, type.getValue());
	}

	public static YYMessageContent parseMessage(String json, int type) {
		YYMessageContent content;
		if (type == 16) {
			content = new YYMessageContent();
			content.messagePubContent = JSON.parseObject(json, YYMessagePubContent.class);
		} else if (type == 32) {
			content = new YYMessageContent();
			content.pubContentMap = JSON.parseArray(json, YYMessagePubContent.class);
		} else {
			content = JSON.parseObject(json, YYMessageContent.class);
		}
		content.contentType = type;
		return content;
	}

	/** Text needs a message, files, images, audio and locations a readable file, custom ones a map. */
	public static void check(YYMessageContent content) throws YYIMMessageException {
		switch (content.contentType) {
		case 2:
			if (content.message == null || content.message.length() == 0)
				throw new YYIMMessageException(1003, "消息内容为空");
			break;
		case 4:
		case 8:
		case 64:
		case 128:
			if (content.localFilePath == null || !new File(content.localFilePath).canRead())
				throw new YYIMMessageException(1667, "IM:1667,原始文件不存在或者不可读");
			break;
		case 512:
			if (content.customMap == null || content.customMap.isEmpty())
				throw new YYIMMessageException(1003, "消息内容为空");
			break;
		}
	}
}
