package com.galnovex.sns.im.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.galnovex.sns.im.db.MessageDBTable;
import com.galnovex.sns.im.entity.YYChatExtra;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYChatGroupExtra;
import com.galnovex.sns.im.entity.YYCloudFile;
import com.galnovex.sns.im.entity.YYFile;
import com.galnovex.sns.im.entity.YYFileHttpEntity;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYOrgStruct;
import com.galnovex.sns.im.entity.YYPubAccount;
import com.galnovex.sns.im.entity.YYRecentChat;
import com.galnovex.sns.im.entity.YYRoster;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.util.JUMPHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's storage. Messages are kept per own account (self_id, the full own id) and per chat
 * (group_chat_id, the full id of the other user or the group).
 */
public class YYIMChatDBUtil {
	static final Uri RECENT = YYIMDBHandler.getUri("RecentChat"), CHAT_EXTRA = YYIMDBHandler.getUri("ChatExtra"),
			GROUP_EXTRA = YYIMDBHandler.getUri("ChatGroupExtra"), COLLECT = YYIMDBHandler.getUri("CollectChatGroup"),
			CLOUD = YYIMDBHandler.getUri("CloudFile"), FILE = YYIMDBHandler.getUri("File"),
			FILE_HTTP = YYIMDBHandler.getUri("FileHttp"), USER = YYIMDBHandler.getUri("user"),
			GROUP = YYIMDBHandler.getUri("chatgroup"), PUB = YYIMDBHandler.getUri("PubAccount"),
			STRUCT = YYIMDBHandler.getUri("Struct"), ROSTER = YYIMDBHandler.getUri("Roster");

	private static YYIMDBHandler db() {
		return YYIMDBHandler.getInstance();
	}

	static String selfId() {
		return YYIMSessionManager.getInstance().isAnonymous() ? "anonymousUserId/ANONYMOUS"
				: JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId());
	}

	private static String[] args(Object... values) {
		String[] a = new String[values.length];
		for (int i = 0; i < a.length; i++)
			a[i] = String.valueOf(values[i]);
		return a;
	}

	private static String str(Cursor c, String col) {
		return c.getString(c.getColumnIndexOrThrow(col));
	}

	private static long num(Cursor c, String col) {
		return c.getLong(c.getColumnIndexOrThrow(col));
	}

	private static int count(Uri uri, String selection, String[] args) {
		try (Cursor c = db().query(uri, new String[] { "count(*)" }, selection, args, null)) {
			return c.moveToFirst() ? c.getInt(0) : 0;
		}
	}

	// ---- messages

	private static YYMessage toMessage(Cursor c) {
		YYMessage m = new YYMessage();
		m.setId((int) num(c, "_id"));
		m.setPid(str(c, "pid"));
		m.setMessage(str(c, "message"));
		m.setType((int) num(c, "type"));
		m.setRes(str(c, "res"));
		m.setDate(num(c, "date"));
		m.setStatus((int) num(c, "status"));
		m.setFromId(str(c, "from_id"));
		m.setToId(str(c, "to_id"));
		m.setOppoId(str(c, "oppo_id"));
		m.setDirection((int) num(c, "direction"));
		m.setAt((int) num(c, "ISAT"));
		m.setChat_type(str(c, "chat_type"));
		m.setRes_status((int) num(c, "res_status"));
		m.setSpecific_status((int) num(c, "specific_status"));
		m.setRes_local(str(c, "res_local"));
		m.setRes_thumb_local(str(c, "res_thumb_local"));
		m.setRes_original_local(str(c, "res_original_local"));
		m.setOriginal_local_path(str(c, "ORIGINAL_LOCAL_PATH"));
		m.setLocal_path(str(c, "local_path"));
		m.setExtend(str(c, "EXTEND"));
		m.setBigGroupVersion(num(c, "BIG_GROUP_VERSION"));
		String sender = m.isGroupChat() && m.getDirection() == YYMessage.DIRECTION_RECEIVE ? m.getOppoId() : m.getFromId();
		m.setUser(queryUser(sender));
		if (!m.isGroupChat())
			m.setRoster(queryRoster(sender));
		return m;
	}

	private static List<YYMessage> messages(String selection, String[] args, String order) {
		List<YYMessage> list = new ArrayList<YYMessage>();
		try (Cursor c = db().query(MessageDBTable.CONTENT_URI, null, selection, args, order)) {
			while (c.moveToNext())
				list.add(toMessage(c));
		}
		return list;
	}

	private static YYMessage first(List<YYMessage> list) {
		return list.isEmpty() ? null : list.get(0);
	}

	public static Uri addMessageToDB(YYMessage message) {
		return addMessageToDB(message, true);
	}

	/** Stores the message and its chat's recent entry; a new message is also broadcast. */
	public static Uri addMessageToDB(YYMessage message, boolean newMessage) {
		ContentValues v = message.toContentValues();
		v.remove("_id");
		v.put("self_id", selfId());
		v.put("group_chat_id", JUMPHelper.getFullId(message.getChatId()));
		Uri uri = db().insert(MessageDBTable.CONTENT_URI, v);
		if (uri == null)
			return null;
		message.setId((int) Long.parseLong(uri.getLastPathSegment()));
		insertOrUpdateRecentChat(message);
		if (newMessage) {
			YYIMDBNotifier.getInstance().notifyMessageInsert(message);
			YYIMDBNotifier.getInstance().notifyRecentChatChange();
		}
		return uri;
	}

	/**
	 * Updates the message(s) the URI addresses. A status change alone to 1 (failed, as the send
	 * timeout does) only fails a message still pending: rows already sent, delivered or read stay.
	 */
	public static int updateMessage(Uri uri, ContentValues values) {
		Integer status = values.getAsInteger("status");
		if (values.size() == 1 && status != null && status == YYMessage.STATUS_FAIL)
			return updateMessage(uri, values, "status=?", args(YYMessage.STATUS_PENDING));
		return updateMessage(uri, values, null, null);
	}

	public static int updateMessage(String uri, ContentValues values) {
		return updateMessage(Uri.parse(uri), values);
	}

	public static int updateMessage(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int n = db().update(uri, values, selection, selectionArgs);
		if (n > 0)
			YYIMDBNotifier.getInstance().notifyMessageUpdate();
		return n;
	}

	/** The message of this user with this packet id. */
	public static YYMessage getMessageId(String pid) {
		return first(messages("pid=? and self_id=?", args(pid, selfId()), null));
	}

	public static YYMessage getMessageByPid(String pid) {
		return getMessageId(pid);
	}

	public static YYMessage queryMessageById(int id) {
		return first(messages("_id=?", args(id), null));
	}

	/** Whether the packet is already stored (packet ids are unique; from is not needed to tell). */
	public static boolean isMessageReceived(String pid, String from) {
		return count(MessageDBTable.CONTENT_URI, "pid=? and self_id=?", args(pid, selfId())) > 0;
	}

	private static String chatSelection() {
		return "group_chat_id=? and self_id=?";
	}

	/** All messages of the chat, oldest first. */
	public static List<YYMessage> queryMessages(String chatId) {
		return messages(chatSelection(), args(JUMPHelper.getFullId(chatId), selfId()), "date asc, _id asc");
	}

	/** The limit newest messages before the message startId (all when startId &lt;= 0), oldest first. */
	public static List<YYMessage> queryMessages(String chatId, int startId, int limit) {
		List<YYMessage> list = messages(chatSelection() + (startId > 0 ? " and _id<" + startId : ""),
				args(JUMPHelper.getFullId(chatId), selfId()), "date desc, _id desc limit " + limit);
		java.util.Collections.reverse(list);
		return list;
	}

	/** The messages of the chat from this date on, oldest first. */
	public static List<YYMessage> queryMessages(String chatId, long date) {
		return messages(chatSelection() + " and date>=?", args(JUMPHelper.getFullId(chatId), selfId(), date), "date asc, _id asc");
	}

	public static List<YYMessage> queryImageMessage(String chatId) {
		return messages(chatSelection() + " and type=8", args(JUMPHelper.getFullId(chatId), selfId()), "date asc, _id asc");
	}

	private static final String KEY = "self_id=? and type in (2,4,128) and message like ?";

	public static List<YYMessage> queryMessageBykey(String key) {
		return queryMessageBykey(key, -1);
	}

	/** Text, file and location messages containing the key, newest first; top &gt; 0 limits the count. */
	public static List<YYMessage> queryMessageBykey(String key, int top) {
		return messages(KEY, args(selfId(), "%" + key + "%"), "date desc" + (top > 0 ? " limit " + top : ""));
	}

	public static List<YYMessage> queryMessageBykey(String key, String chatId) {
		return messages(KEY + " and group_chat_id=?", args(selfId(), "%" + key + "%", JUMPHelper.getFullId(chatId)), "date desc");
	}

	/** Received messages not read yet. */
	public static int queryNewMessageCount() {
		return count(MessageDBTable.CONTENT_URI, "self_id=? and direction=0 and status=0", args(selfId()));
	}

	/** Unread messages of the recent chats (chats cleared from the list do not count). */
	public static int queryOwnNewMsgCount() {
		try (Cursor c = db().query(RECENT, new String[] { "sum(newmsg_count)" }, "self_id=?", args(selfId()), null)) {
			return c.moveToFirst() ? c.getInt(0) : 0;
		}
	}

	public static int deleteSingleChat(String pid) {
		return chatChanged(db().delete(MessageDBTable.CONTENT_URI, "pid=? and self_id=?", args(pid, selfId())));
	}

	/** Deletes the chat's messages and its recent entry. */
	public static int deleteChat(String chatId) {
		db().delete(RECENT, "chat_id=? and self_id=?", args(JUMPHelper.getBareId(chatId), selfId()));
		return chatChanged(db().delete(MessageDBTable.CONTENT_URI, chatSelection(), args(JUMPHelper.getFullId(chatId), selfId())));
	}

	public static int deleteAllChat() {
		db().delete(RECENT, "self_id=?", args(selfId()));
		return chatChanged(db().delete(MessageDBTable.CONTENT_URI, "self_id=?", args(selfId())));
	}

	/** The open chat and the recent list reload on each delete. */
	private static int chatChanged(int rows) {
		YYIMDBNotifier.getInstance().notifyChatContentChange();
		return rows;
	}

	// ---- recent chats

	private static ContentValues recentValues(YYMessage m) {
		ContentValues v = new ContentValues();
		v.put("chat_type", m.getChat_type());
		v.put("direction", m.getDirection());
		v.put("from_id", m.getFromId());
		v.put("to_id", m.getToId());
		v.put("pid", m.getPid());
		v.put("message", m.getMessage());
		v.put("type", m.getType());
		v.put("status", m.getStatus());
		v.put("date", m.getDate());
		return v;
	}

	/** Makes the message the chat's newest; an unread received one adds to the unread count. */
	public static void insertOrUpdateRecentChat(YYMessage m) {
		if (m == null)
			return;
		String chatId = JUMPHelper.getBareId(m.getChatId());
		ContentValues v = recentValues(m);
		boolean unread = m.getDirection() == YYMessage.DIRECTION_RECEIVE && m.getStatus() == 0;
		try (Cursor c = db().query(RECENT, null, "chat_id=? and self_id=?", args(chatId, selfId()), null)) {
			if (c.moveToFirst()) {
				v.put("newmsg_count", num(c, "newmsg_count") + (unread ? 1 : 0));
				if (m.getAt() == 1)
					v.put("ISAT", 1);
				db().update(RECENT, v, "_id=?", args(num(c, "_id")));
				return;
			}
		}
		v.put("chat_id", chatId);
		v.put("self_id", selfId());
		v.put("newmsg_count", unread ? 1 : 0);
		v.put("ISAT", m.getAt());
		db().insert(RECENT, v);
	}

	/** A resent message: the chat's newest entry shows it, the unread count stays. */
	public static void insertOrUpdateRecentChatByMessageResend(YYMessage m) {
		String chatId = JUMPHelper.getBareId(m.getChatId());
		if (db().update(RECENT, recentValues(m), "chat_id=? and self_id=?", args(chatId, selfId())) == 0)
			insertOrUpdateRecentChat(m);
		YYIMDBNotifier.getInstance().notifyRecentChatChange();
	}

	public static int updateRecentChat(String chatId, ContentValues values) {
		return db().update(RECENT, values, "chat_id=? and self_id=?", args(JUMPHelper.getBareId(chatId), selfId()));
	}

	/** Recent chats, newest first. */
	public static List<YYRecentChat> queryRecentChat() {
		List<YYRecentChat> list = new ArrayList<YYRecentChat>();
		try (Cursor c = db().query(RECENT, null, "self_id=?", args(selfId()), "date desc")) {
			while (c.moveToNext()) {
				YYRecentChat r = new YYRecentChat();
				r.setChatId(str(c, "chat_id"));
				r.setChat_type(str(c, "chat_type"));
				r.setDirection((int) num(c, "direction"));
				r.setFromId(str(c, "from_id"));
				r.setToId(str(c, "to_id"));
				r.setPid(str(c, "pid"));
				r.setMessage(str(c, "message"));
				r.setType((int) num(c, "type"));
				r.setStatus((int) num(c, "status"));
				r.setDate(num(c, "date"));
				r.setNewmsgCount((int) num(c, "newmsg_count"));
				r.setAt((int) num(c, "ISAT"));
				String tags = str(c, "tags");
				r.setTags(tags == null ? null : tags.split(","));
				if ("chat".equals(r.getChat_type()))
					r.setUser(queryUser(r.getChatId()));
				list.add(r);
			}
		}
		return list;
	}

	// ---- chat settings

	public static YYChatExtra queryChatExtra(String chatId) {
		try (Cursor c = db().query(CHAT_EXTRA, null, "chat_id=? and self_id=?", args(chatId, selfId()), null)) {
			if (!c.moveToFirst())
				return null;
			YYChatExtra e = new YYChatExtra(chatId);
			e.setChatDisturb((int) num(c, "chat_disturb"));
			e.setChatTop((int) num(c, "chat_top"));
			return e;
		}
	}

	private static void upsert(Uri uri, ContentValues v, String selection, String[] args) {
		if (db().update(uri, v, selection, args) == 0)
			db().insert(uri, v);
	}

	public static void insertOrUpdateChatExtra(YYChatExtra e) {
		ContentValues v = new ContentValues();
		v.put("self_id", selfId());
		v.put("chat_id", e.getId());
		v.put("chat_disturb", e.getChatDisturb());
		v.put("chat_top", e.getChatTop());
		upsert(CHAT_EXTRA, v, "chat_id=? and self_id=?", args(e.getId(), selfId()));
	}

	public static YYChatGroupExtra queryChatGroupExtra(String chatId) {
		try (Cursor c = db().query(GROUP_EXTRA, null, "chat_id=? and self_id=?", args(chatId, selfId()), null)) {
			if (!c.moveToFirst())
				return null;
			YYChatGroupExtra e = new YYChatGroupExtra(chatId);
			e.setChatDisturb((int) num(c, "chat_disturb"));
			e.setChatTop((int) num(c, "chat_top"));
			e.setShowMemberName((int) num(c, "show_member_name"));
			return e;
		}
	}

	public static void insertOrUpdateChatGroupExtra(YYChatGroupExtra e) {
		ContentValues v = new ContentValues();
		v.put("self_id", selfId());
		v.put("chat_id", e.getId());
		v.put("chat_disturb", e.getChatDisturb());
		v.put("chat_top", e.getChatTop());
		v.put("show_member_name", e.getShowMemberName());
		upsert(GROUP_EXTRA, v, "chat_id=? and self_id=?", args(e.getId(), selfId()));
	}

	// ---- groups

	private static List<YYChatGroup> groups(Uri uri, String idCol, String selection, String[] args, String order) {
		List<YYChatGroup> list = new ArrayList<YYChatGroup>();
		try (Cursor c = db().query(uri, null, selection, args, order)) {
			while (c.moveToNext()) {
				YYChatGroup g = new YYChatGroup();
				g.setId(str(c, idCol));
				g.setName(str(c, "name"));
				list.add(g);
			}
		}
		return list;
	}

	/** Groups whose name contains the key; top &gt; 0 limits the count. */
	public static List<YYChatGroup> getChatGroupByKey(String key, int top) {
		return groups(GROUP, "id", "self_id=? and name like ?", args(selfId(), "%" + key + "%"), "name" + (top > 0 ? " limit " + top : ""));
	}

	public static void saveOrUpdateCollectChatGroup(YYChatGroup g) {
		ContentValues v = new ContentValues();
		v.put("self_id", selfId());
		v.put("chat_group_id", JUMPHelper.getBareId(g.getId()));
		v.put("name", g.getName());
		upsert(COLLECT, v, "chat_group_id=? and self_id=?", args(JUMPHelper.getBareId(g.getId()), selfId()));
	}

	public static List<YYChatGroup> queryCollectChatGroups() {
		return groups(COLLECT, "chat_group_id", "self_id=?", args(selfId()), "name");
	}

	public static YYChatGroup queryCollectChatgroup(String id) {
		List<YYChatGroup> list = groups(COLLECT, "chat_group_id", "chat_group_id=? and self_id=?", args(JUMPHelper.getBareId(id), selfId()), null);
		return list.isEmpty() ? null : list.get(0);
	}

	public static int deleteCollectChatGroupById(String id) {
		return db().delete(COLLECT, "chat_group_id=? and self_id=?", args(JUMPHelper.getBareId(id), selfId()));
	}

	// ---- files

	/** Files received (0) or sent (1), newest first. */
	public static List<YYFile> queryFileByType(int direction) {
		List<YYFile> list = new ArrayList<YYFile>();
		try (Cursor c = db().query(FILE, null, "self_id=? and direction=?", args(selfId(), direction), "date desc")) {
			while (c.moveToNext()) {
				YYFile f = new YYFile();
				f.setId((int) num(c, "message_id"));
				f.setPid(str(c, "pid"));
				f.setFileName(str(c, "name"));
				f.setFilePath(str(c, "path"));
				f.setSize(num(c, "size"));
				f.setDirection((int) num(c, "direction"));
				f.setDate(num(c, "date"));
				list.add(f);
			}
		}
		return list;
	}

	public static void insertFile(YYFile f) {
		ContentValues v = new ContentValues();
		v.put("self_id", selfId());
		v.put("message_id", f.getId());
		v.put("pid", f.getPid());
		v.put("name", f.getFileName());
		v.put("path", f.getFilePath());
		v.put("size", f.getSize());
		v.put("direction", f.getDirection());
		v.put("date", f.getDate());
		upsert(FILE, v, "pid=? and self_id=?", args(f.getPid(), selfId()));
	}

	public static int deleteFileById(int messageId) {
		return db().delete(FILE, "message_id=? and self_id=?", args(messageId, selfId()));
	}

	public static YYFileHttpEntity queryFileHttp(String id) {
		try (Cursor c = db().query(FILE_HTTP, null, "ID=?", args(id), null)) {
			if (!c.moveToFirst())
				return null;
			YYFileHttpEntity e = new YYFileHttpEntity();
			e.setId(id);
			e.setMd5(str(c, "MD5"));
			e.setState((int) num(c, "STATE"));
			return e;
		}
	}

	/** Updates the upload record with the values' ID, adding it when missing. */
	public static void updateFileHttp(ContentValues values) {
		upsert(FILE_HTTP, values, "ID=?", args(values.getAsString("ID")));
	}

	// ---- cloud disk

	public static void insertOrUpdateCloudFile(YYCloudFile f) {
		ContentValues v = new ContentValues();
		v.put(YYCloudFile.ID, f.getId());
		v.put(YYCloudFile.NAME, f.getName());
		v.put(YYCloudFile.PARENTDIRID, f.getParentDirId());
		v.put(YYCloudFile.PARENT_OWNER, f.getParentOwner());
		v.put(YYCloudFile.ISDIR, f.isDir() ? 1 : 0);
		v.put(YYCloudFile.MODIFY_DATE, f.getModifyDate());
		v.put(YYCloudFile.SIZE, f.getSize());
		v.put(YYCloudFile.CREATOR, f.getCreator());
		v.put(YYCloudFile.CREATOR_DATE, f.getCreatorDate());
		v.put(YYCloudFile.LOCAL_PATH, f.getLocalPath());
		v.put(YYCloudFile.DOWNLOAD_COUNTS, f.getDownloadCounts());
		upsert(CLOUD, v, "ID=? and PARENT_OWNER=?", args(f.getId(), f.getParentOwner()));
		YYIMDBNotifier.getInstance().notifyCloudFile();
	}

	/** The open cloud disk pages reload on each change. */
	private static int cloudChanged(int rows) {
		YYIMDBNotifier.getInstance().notifyCloudFile();
		return rows;
	}

	private static List<YYCloudFile> cloudFiles(String selection, String[] args) {
		List<YYCloudFile> list = new ArrayList<YYCloudFile>();
		try (Cursor c = db().query(CLOUD, null, selection, args, "ISDIR desc, NAME")) {
			while (c.moveToNext()) {
				YYCloudFile f = new YYCloudFile();
				f.setId(str(c, YYCloudFile.ID));
				f.setName(str(c, YYCloudFile.NAME));
				f.setParentDirId(str(c, YYCloudFile.PARENTDIRID));
				f.setParentOwner(str(c, YYCloudFile.PARENT_OWNER));
				f.setDir(num(c, YYCloudFile.ISDIR) == 1);
				f.setModifyDate(num(c, YYCloudFile.MODIFY_DATE));
				f.setSize(num(c, YYCloudFile.SIZE));
				f.setCreator(str(c, YYCloudFile.CREATOR));
				f.setCreatorDate(num(c, YYCloudFile.CREATOR_DATE));
				f.setLocalPath(str(c, YYCloudFile.LOCAL_PATH));
				f.setDownloadCounts((int) num(c, YYCloudFile.DOWNLOAD_COUNTS));
				list.add(f);
			}
		}
		return list;
	}

	public static YYCloudFile queryCloudFile(String id, String owner) {
		List<YYCloudFile> list = cloudFiles("ID=? and PARENT_OWNER=?", args(id, owner));
		return list.isEmpty() ? null : list.get(0);
	}

	/** Folders and files in the folder, folders first. */
	public static List<YYCloudFile> queryCloudFiles(String dirId, String owner) {
		return cloudFiles("PARENTDIRID=? and PARENT_OWNER=?", args(dirId, owner));
	}

	/** The folders in the folder. */
	public static List<YYCloudFile> queryCloudDirFiles(String dirId, String owner) {
		return cloudFiles("PARENTDIRID=? and PARENT_OWNER=? and ISDIR=1", args(dirId, owner));
	}

	public static int updateCloudFile(String id, String dirId, String owner, String localPath) {
		ContentValues v = new ContentValues();
		v.put(YYCloudFile.LOCAL_PATH, localPath);
		return updateCloudFile(id, dirId, owner, v);
	}

	public static int updateCloudFile(String id, String dirId, String owner, ContentValues values) {
		return cloudChanged(db().update(CLOUD, values, "ID=? and PARENTDIRID=? and PARENT_OWNER=?", args(id, dirId, owner)));
	}

	public static int updateCloudFile(String id, String owner, ContentValues values) {
		return cloudChanged(db().update(CLOUD, values, "ID=? and PARENT_OWNER=?", args(id, owner)));
	}

	/** Moves the folder or file into newDirId. */
	public static int updateCloudFile(YYCloudFile f, String newDirId) {
		ContentValues v = new ContentValues();
		v.put(YYCloudFile.PARENTDIRID, newDirId);
		return cloudChanged(db().update(CLOUD, v, "ID=? and PARENT_OWNER=?", args(f.getId(), f.getParentOwner())));
	}

	/** Updates the folder's own row. */
	public static int updateCloudDirFile(String dirId, String owner, ContentValues values) {
		return cloudChanged(db().update(CLOUD, values, "ID=? and PARENT_OWNER=? and ISDIR=1", args(dirId, owner)));
	}

	public static int deleteCloudFile(String id, String dirId, String owner) {
		return cloudChanged(db().delete(CLOUD, "ID=? and PARENTDIRID=? and PARENT_OWNER=?", args(id, dirId, owner)));
	}

	/** Deletes the folder with everything in it. */
	public static void deleteAllCloudDirFilesByDirId(String dirId, String owner) {
		for (YYCloudFile f : queryCloudDirFiles(dirId, owner))
			deleteAllCloudDirFilesByDirId(f.getId(), owner);
		cloudChanged(db().delete(CLOUD, "(ID=? or PARENTDIRID=?) and PARENT_OWNER=?", args(dirId, dirId, owner)));
	}

	// ---- users, public accounts, organisation

	/** The stored user with this id, or null. */
	static YYUser queryUser(String id) {
		if (id == null)
			return null;
		try (Cursor c = db().query(USER, null, "id=?", args(JUMPHelper.getBareId(id)), null)) {
			if (!c.moveToFirst())
				return null;
			YYUser u = new YYUser();
			u.setId(str(c, "id"));
			u.setName(str(c, "name"));
			u.setEmail(str(c, "email"));
			u.setMobile(str(c, "mobile"));
			u.setTelPhone(str(c, "telphone"));
			u.setGender(str(c, "gender"));
			u.setDuty(str(c, "duty"));
			u.setOrg_name(str(c, "org_name"));
			u.setAddress(str(c, "address"));
			u.setDesc(str(c, "user_desc"));
			u.setJobNum(str(c, "job_num"));
			u.setAvatar(str(c, "avatar"));
			return u;
		}
	}

	/** This user's roster entry of the contact id, or null. */
	static YYRoster queryRoster(String id) {
		if (id == null)
			return null;
		try (Cursor c = db().query(ROSTER, null, "self_id=? and id=?", args(selfId(), JUMPHelper.getBareId(id)), null)) {
			if (!c.moveToFirst())
				return null;
			YYRoster r = new YYRoster();
			r.setId(str(c, "id"));
			r.setName(str(c, "name"));
			r.setAlias(str(c, "alias"));
			r.setIcon(str(c, "icon"));
			return r;
		}
	}

	private static List<YYPubAccount> pubAccounts(String selection, String[] args) {
		List<YYPubAccount> list = new ArrayList<YYPubAccount>();
		try (Cursor c = db().query(PUB, null, selection, args, "name")) {
			while (c.moveToNext()) {
				YYPubAccount p = new YYPubAccount();
				p.setAccountId(str(c, "id"));
				p.setName(str(c, "name"));
				p.setFollowed(num(c, "followed") == 1);
				p.setSubscribeAccount(num(c, "subscribe") == 1);
				list.add(p);
			}
		}
		return list;
	}

	public static YYPubAccount queryPubAccount(String id) {
		List<YYPubAccount> list = pubAccounts("self_id=? and id=?", args(selfId(), JUMPHelper.getBareId(id)));
		return list.isEmpty() ? null : list.get(0);
	}

	public static List<YYPubAccount> queryPubAccounts() {
		return pubAccounts("self_id=?", args(selfId()));
	}

	private static List<YYOrgStruct> structs(String selection, String[] args) {
		List<YYOrgStruct> list = new ArrayList<YYOrgStruct>();
		try (Cursor c = db().query(STRUCT, null, selection, args, null)) {
			while (c != null && c.moveToNext()) {
				YYOrgStruct s = new YYOrgStruct();
				s.setId(str(c, YYOrgStruct.ID));
				s.setName(str(c, YYOrgStruct.NAME));
				s.setParentId(str(c, YYOrgStruct.PARENT_ID));
				list.add(s);
			}
		}
		return list;
	}

	/** The organisation units and people under the unit id (the Struct table, which the app registers). */
	public static List<YYOrgStruct> queryStruct(String id) {
		return structs(YYOrgStruct.PARENT_ID + "=?", args(id));
	}

	public static List<YYOrgStruct> queryStructByKey(String key) {
		return structs(YYOrgStruct.NAME + " like ?", args("%" + key + "%"));
	}
}
