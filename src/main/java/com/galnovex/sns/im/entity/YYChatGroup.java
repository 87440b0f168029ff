package com.galnovex.sns.im.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class YYChatGroup extends BaseEntity implements IUser {
	private static final long serialVersionUID = 1L;
	private String chatGroupId;
	private String chatGroupName;
	private boolean joined;

	public String getId() {
		return chatGroupId;
	}

	public void setId(String id) {
		chatGroupId = id;
	}

	public String getName() {
		return chatGroupName;
	}

	@Override
	public String getIcon() {
		return null;
	}

	public void setName(String name) {
		chatGroupName = name;
	}
}
