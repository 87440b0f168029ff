package com.galnovex.sns.im.entity;

import lombok.Getter;
import lombok.Setter;

/** Per-group settings; member names show unless turned off. */
@Getter
@Setter
public class YYChatGroupExtra extends YYChatExtra {
	private static final long serialVersionUID = 1L;
	private int showMemberName = SETTING_ON;

	public YYChatGroupExtra(String id) {
		super(id);
	}
}
