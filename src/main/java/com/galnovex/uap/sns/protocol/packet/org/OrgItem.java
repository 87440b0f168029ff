package com.galnovex.uap.sns.protocol.packet.org;


import lombok.Getter;
import lombok.Setter;

/** A node of the organisation: a unit, or a user (user true, id = user id) under unit parentId. */
@Getter
@Setter
public class OrgItem {
	private String id;
	private String name;
	private String parentId;
	private boolean user;
}
