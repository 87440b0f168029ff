package com.galnovex.sns.im.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class YYPubAccount extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String accountId;
	private String name;
	private boolean followed;
	private boolean subscribeAccount;
}
