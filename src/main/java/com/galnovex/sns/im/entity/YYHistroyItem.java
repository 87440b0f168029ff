package com.galnovex.sns.im.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class YYHistroyItem {
	private String packetId;
	private String sender;
	private String contentType;
	private String content;
	private long dateline;
	private long version;
}
