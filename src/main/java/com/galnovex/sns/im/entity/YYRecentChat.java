package com.galnovex.sns.im.entity;

import lombok.Getter;
import lombok.Setter;

/** The newest message of one chat, with its unread count. */
@Getter
@Setter
public class YYRecentChat extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String chatId;
	private String chat_type;
	private int direction;
	private String fromId;
	private String toId;
	private String pid;
	private String message;
	private int type;
	private int status;
	private long date;
	private int newmsgCount;
	private int at;
	private String[] tags;
	private YYUser user;
}
