package com.galnovex.sns.im.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class YYOrgStruct extends BaseEntity {
	private static final long serialVersionUID = 1L;
	/** Columns of the Struct table. */
	public static final String ID = "id", NAME = "name", PARENT_ID = "parent_id";
	private String id;
	private String name;
	private String parentId;
}
