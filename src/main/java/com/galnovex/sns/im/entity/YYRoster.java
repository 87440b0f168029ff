package com.galnovex.sns.im.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class YYRoster extends BaseEntity implements IUser {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String alias;
	private String icon;
	private YYUser user;
}
