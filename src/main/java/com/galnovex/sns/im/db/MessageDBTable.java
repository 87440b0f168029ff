package com.galnovex.sns.im.db;

import android.net.Uri;

/** The Chats table of messages (columns as in YYMessage.toContentValues, plus self_id and group_chat_id). */
public class MessageDBTable {
	public static final String AUTHORITY = "com.galnovex.sns.im.provider.Chats";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
	public static final String _ID = "_id";
	public static final String EXTEND = "EXTEND";
	public static final String ORIGINAL_LOCAL_PATH = "ORIGINAL_LOCAL_PATH";

	/** URI of the message row with this _id. */
	public static String getContentURI(int id) {
		return CONTENT_URI + "/" + id;
	}
}
