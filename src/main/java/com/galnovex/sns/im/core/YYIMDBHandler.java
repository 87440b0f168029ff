package com.galnovex.sns.im.core;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's tables, one per authority "com.galnovex.sns.im.provider.&lt;table&gt;" (the table's
 * name), in one SQLite database; "content://&lt;authority&gt;/&lt;_id&gt;" addresses one row.
 * Tables an app adds with addTable are served by its own ContentProvider. Selections are put
 * in parentheses, as SQLiteQueryBuilder does.
 */
public class YYIMDBHandler {
	public static final String AUTHORITY_PREFIX = "com.galnovex.sns.im.provider.";
	static final Map<String, String> TABLES = new HashMap<String, String>();

	static {
		TABLES.put("Chats", "pid TEXT, self_id TEXT, group_chat_id TEXT, direction INTEGER, status INTEGER, date INTEGER,"
				+ " type INTEGER, chat_type TEXT, from_id TEXT, to_id TEXT, oppo_id TEXT, message TEXT, res TEXT,"
				+ " res_status INTEGER DEFAULT 0, res_local TEXT, res_thumb_local TEXT, res_original_local TEXT,"
				+ " ORIGINAL_LOCAL_PATH TEXT, local_path TEXT, specific_status INTEGER DEFAULT 0, EXTEND TEXT,"
				+ " ISAT INTEGER DEFAULT 0, BIG_GROUP_VERSION INTEGER DEFAULT 0");
		TABLES.put("RecentChat", "self_id TEXT, chat_id TEXT, chat_type TEXT, direction INTEGER, from_id TEXT, to_id TEXT,"
				+ " pid TEXT, message TEXT, type INTEGER, status INTEGER, date INTEGER, newmsg_count INTEGER DEFAULT 0,"
				+ " ISAT INTEGER DEFAULT 0, tags TEXT");
		TABLES.put("ChatExtra", "self_id TEXT, chat_id TEXT, chat_disturb INTEGER, chat_top INTEGER");
		TABLES.put("ChatGroupExtra", "self_id TEXT, chat_id TEXT, chat_disturb INTEGER, chat_top INTEGER, show_member_name INTEGER");
		TABLES.put("CollectChatGroup", "self_id TEXT, chat_group_id TEXT, name TEXT");
		TABLES.put("CloudFile", "ID TEXT, NAME TEXT, PARENTDIRID TEXT, PARENT_OWNER TEXT, ISDIR INTEGER, MODIFY_DATE INTEGER,"
				+ " SIZE INTEGER, CREATOR TEXT, CREATOR_DATE INTEGER, LOCAL_PATH TEXT, DOWNLOAD_COUNTS INTEGER");
		TABLES.put("File", "self_id TEXT, message_id INTEGER, pid TEXT, name TEXT, path TEXT, size INTEGER, direction INTEGER, date INTEGER");
		TABLES.put("FileHttp", "ID TEXT, MD5 TEXT, STATE INTEGER");
		TABLES.put("UploadMsg", "pid TEXT, oppo_id TEXT, STATE INTEGER, error_code INTEGER, error_message TEXT, url TEXT");
		TABLES.put("Feature", "pid TEXT, gid TEXT");
		TABLES.put("user", "id TEXT, name TEXT, email TEXT, mobile TEXT, telphone TEXT, gender TEXT, duty TEXT, org_name TEXT,"
				+ " address TEXT, user_desc TEXT, job_num TEXT, avatar TEXT");
		TABLES.put("Roster", "self_id TEXT, id TEXT, name TEXT, alias TEXT, icon TEXT, subscription TEXT");
		TABLES.put("chatgroup", "self_id TEXT, id TEXT, name TEXT, joined INTEGER");
		TABLES.put("ChatGroupMember", "chat_group_id TEXT, member_id TEXT, member_name TEXT, photo TEXT, owner INTEGER");
		TABLES.put("PubAccount", "self_id TEXT, id TEXT, name TEXT, followed INTEGER, subscribe INTEGER");
	}

	private static final YYIMDBHandler INSTANCE = new YYIMDBHandler();
	private final Map<String, ContentProvider> providers = new ConcurrentHashMap<String, ContentProvider>();
	private Context context;
	private SQLiteOpenHelper helper;

	public static YYIMDBHandler getInstance() {
		return INSTANCE;
	}

	public static Uri getUri(String table) {
		return Uri.parse("content://" + AUTHORITY_PREFIX + table);
	}

	public void addTable(String authority, ContentProvider provider) {
		providers.put(authority, provider);
	}

	private synchronized SQLiteDatabase db() {
		Context c = YYIMChat.getInstance().getAppContext();
		if (helper == null || context != c) {
			if (helper != null)
				helper.close();
			context = c;
			helper = new SQLiteOpenHelper(c, "yyim.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					for (Map.Entry<String, String> t : TABLES.entrySet())
						db.execSQL("CREATE TABLE IF NOT EXISTS " + t.getKey() + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + t.getValue() + ")");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return helper.getWritableDatabase();
	}

	private static String table(Uri uri) {
		String table = uri.getAuthority().substring(AUTHORITY_PREFIX.length());
		if (!TABLES.containsKey(table))
			throw new IllegalArgumentException("Unknown URI " + uri);
		return table;
	}

	private static String where(Uri uri, String selection) {
		String id = uri.getPathSegments().isEmpty() ? null : uri.getLastPathSegment();
		if (id == null)
			return selection == null ? null : "(" + selection + ")";
		String byId = "_id=" + Long.parseLong(id);
		return selection == null ? byId : byId + " AND (" + selection + ")";
	}

	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		ContentProvider p = providers.get(uri.getAuthority());
		if (p != null)
			return p.query(uri, projection, selection, selectionArgs, sortOrder);
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(table(uri));
		if (!uri.getPathSegments().isEmpty())
			qb.appendWhere("_id=" + Long.parseLong(uri.getLastPathSegment()));
		return qb.query(db(), projection, selection, selectionArgs, null, null, sortOrder);
	}

	public Uri insert(Uri uri, ContentValues values) {
		ContentProvider p = providers.get(uri.getAuthority());
		if (p != null)
			return p.insert(uri, values);
		long id = db().insert(table(uri), null, values);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		ContentProvider p = providers.get(uri.getAuthority());
		if (p != null)
			return p.update(uri, values, selection, selectionArgs);
		return db().update(table(uri), values, where(uri, selection), selectionArgs);
	}

	public int delete(Uri uri, String selection, String[] selectionArgs) {
		ContentProvider p = providers.get(uri.getAuthority());
		if (p != null)
			return p.delete(uri, selection, selectionArgs);
		return db().delete(table(uri), where(uri, selection), selectionArgs);
	}
}
