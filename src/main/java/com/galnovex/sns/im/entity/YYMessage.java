package com.galnovex.sns.im.entity;

import android.content.ContentValues;

import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.uap.sns.protocol.util.IDMaker;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A chat message row. status: outgoing 0 pending, 1 failed, 2 sent, 3 delivered, 4 read; incoming
 * 0 unread, 2 read. res_status: 0 not downloaded, 1 downloaded, 2 failed, 3 downloading.
 */
@Getter
@Setter
public class YYMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int DIRECTION_RECEIVE = 0, DIRECTION_SEND = 1;
	public static final int STATUS_PENDING = 0, STATUS_FAIL = 1, STATUS_UNRECEIVED = 2, STATUS_RECEIVED = 3, STATUS_READED = 4;
	private Integer id;
	private String pid;
	private String message;
	private int type;
	private String res;
	private long date;
	private int status;
	private String fromId;
	private String toId;
	private String oppoId;
	private Integer direction = DIRECTION_RECEIVE;
	private int at;
	private String chat_type;
	private int res_status;
	private int specific_status;
	private String res_local;
	private String res_thumb_local;
	private String res_original_local;
	private String original_local_path;
	private String local_path;
	private String extend;
	private long bigGroupVersion;
	private long latestOperateDate;
	private YYUser user;
	private YYRoster roster;

	public Integer get_id() {
		return id;
	}

	public boolean isGroupChat() {
		return "groupchat".equals(chat_type);
	}

	/** Id of the other side of the chat: the group, or the user messages go to or come from. */
	public String getChatId() {
		return direction == DIRECTION_SEND ? toId : fromId;
	}

	public YYMessageContent getChatContent() {
		return YYMessageContent.parseMessage(message, type);
	}

	/** A new outgoing, pending message of this user to chatId; chatType is chat, groupchat ... */
	public static YYMessage fromContentObject(String chatId, YYMessageContent content, String chatType) {
		YYMessage m = new YYMessage();
		m.pid = IDMaker.makeId();
		m.message = YYMessageContent.parseContent(content);
		m.type = content.getContentType();
		m.date = System.currentTimeMillis();
		m.status = STATUS_PENDING;
		m.direction = DIRECTION_SEND;
		m.fromId = YYIMSessionManager.getInstance().getUserId();
		m.toId = chatId;
		m.oppoId = chatId;
		m.chat_type = chatType;
		return m;
	}

	public ContentValues toContentValues() {
		ContentValues v = new ContentValues();
		if (id != null)
			v.put("_id", id);
		v.put("pid", pid);
		v.put("message", message);
		v.put("type", type);
		v.put("res", res);
		v.put("date", date);
		v.put("status", status);
		v.put("from_id", fromId);
		v.put("to_id", toId);
		v.put("oppo_id", oppoId);
		v.put("direction", direction);
		v.put("ISAT", at);
		v.put("chat_type", chat_type);
		v.put("res_status", res_status);
		v.put("specific_status", specific_status);
		v.put("res_local", res_local);
		v.put("res_thumb_local", res_thumb_local);
		v.put("res_original_local", res_original_local);
		v.put("ORIGINAL_LOCAL_PATH", original_local_path);
		v.put("local_path", local_path);
		v.put("EXTEND", extend);
		v.put("BIG_GROUP_VERSION", bigGroupVersion);
		return v;
	}
}
