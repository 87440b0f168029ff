package com.galnovex.sns.im.entity;

/** Something that can be picked as a chat partner: a user or a group. */
public interface IUser {
	String getId();

	String getName();

	String getIcon();
}
