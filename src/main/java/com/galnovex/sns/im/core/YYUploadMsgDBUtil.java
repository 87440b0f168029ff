package com.galnovex.sns.im.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/** The UploadMsg table: one row per pid. */
public class YYUploadMsgDBUtil {
	static final Uri URI = YYIMDBHandler.getUri("UploadMsg");

	/** Writes the record's state and error, adding the row if the pid has none; returns it with its id, null on failure. */
	public static YYIMUploadMsg updateUploadMsgState(YYIMUploadMsg msg) {
		ContentValues v = new ContentValues();
		v.put("pid", msg.getPid());
		v.put("oppo_id", msg.getOppoId());
		v.put(YYIMUploadMsg.STATE, msg.getState());
		v.put("error_code", msg.getErrorCode());
		v.put("error_message", msg.getErrorMessage());
		v.put("url", msg.getUrl());
		YYIMDBHandler db = YYIMDBHandler.getInstance();
		if (db.update(URI, v, "pid=?", new String[] { msg.getPid() }) == 0 && db.insert(URI, v) == null)
			return null;
		try (Cursor c = db.query(URI, new String[] { "_id" }, "pid=?", new String[] { msg.getPid() }, null)) {
			if (!c.moveToFirst())
				return null;
			msg.setId(c.getInt(0));
		}
		return msg;
	}

	/** The upload is done: stores the uploaded file's id. */
	public static YYIMUploadMsg updateUrl(String fileId, YYIMUploadMsg msg) {
		msg.setUrl(fileId);
		msg.setState(YYIMUploadMsg.STATE_DONE);
		return updateUploadMsgState(msg);
	}
}
