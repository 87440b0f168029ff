package com.galnovex.sns.im.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class YYChatGroupMember extends BaseEntity implements IUser {
	private static final long serialVersionUID = 1L;
	private String memberId;
	private String memberName;
	private String memebrPhoto;
	private String chatGroupId;
	private boolean owner;
	private YYUser user;

	public String getId() {
		return memberId;
	}

	public void setId(String id) {
		memberId = id;
	}

	public String getUserId() {
		return memberId;
	}

	public String getName() {
		return memberName;
	}

	@Override
	public String getIcon() {
		return memebrPhoto;
	}

	public void setName(String name) {
		memberName = name;
	}
}
