package com.galnovex.sns.im.entity;

import lombok.Getter;
import lombok.Setter;

/** A file received (direction 0) or sent (1) in a chat, kept in the File table. */
@Getter
@Setter
public class YYFile extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private Integer id;
	private String pid;
	private String fileName;
	private String filePath;
	private long size;
	private int direction;
	private long date;

	public YYFile() {
	}

	public YYFile(YYMessage message) {
		YYMessageContent c = message.getChatContent();
		id = message.getId();
		pid = message.getPid();
		fileName = c.getFileName();
		filePath = message.getRes_local();
		size = c.getFileSize();
		direction = message.getDirection();
		date = message.getDate();
	}
}
