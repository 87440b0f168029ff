package com.galnovex.sns.im.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class YYUser extends BaseEntity implements IUser {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String email;
	private String mobile;
	private String telPhone;
	private String gender;
	private String duty;
	private String org_name;
	private String address;
	private String desc;
	private String jobNum;
	private String avatar;

	public String getUserId() {
		return id;
	}

	@Override
	public String getIcon() {
		return avatar;
	}
}
