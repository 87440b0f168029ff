package com.galnovex.sns.im.entity;

import lombok.Getter;
import lombok.Setter;

/** Per-chat settings: do not disturb, stick on top. */
@Getter
@Setter
public class YYChatExtra extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public static final int SETTING_OFF = 0, SETTING_ON = 1;
	private String id;
	private int chatDisturb;
	private int chatTop;

	public YYChatExtra(String id) {
		this.id = id;
	}
}
