package com.solrotec.mbyy.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * 本地库（mbyy.db）的三张表：message（消息，CONTENT_URI）、contact（ContactTable）、mail（MailContract）。
 * query 把 projection 原样放进 SELECT（HomeMessageActivity 的分组查询依赖这一点）。
 */
public class ContactProvider extends ContentProvider {
	public static final String AUTHORITY = "com.solrotec.mbyy.provider";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/message");
	private static final String[] TABLES = { "message", "contact", "mail" };
	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		for (int i = 0; i < TABLES.length; i++) {
			matcher.addURI(AUTHORITY, TABLES[i], i);
		}
	}
	private SQLiteOpenHelper helper;

	static class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			super(context, "mbyy.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, messageId TEXT, serverContent TEXT, localpath TEXT, owner TEXT, readed TEXT, msgtimer TEXT)");
			db.execSQL("CREATE TABLE contact (_id INTEGER PRIMARY KEY AUTOINCREMENT, contactId TEXT, contactInfo TEXT)");
			db.execSQL("CREATE TABLE mail (_id INTEGER PRIMARY KEY AUTOINCREMENT, mailId TEXT, subject TEXT, receiver TEXT, sender TEXT, host TEXT, sentDate TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private static String table(Uri uri) {
		int match = matcher.match(uri);
		if (match < 0) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return TABLES[match];
	}

	@Override
	public boolean onCreate() {
		helper = new DbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(table(uri));
		Cursor c = builder.query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(table(uri), null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int n = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int n = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return n;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.mbyy." + table(uri);
	}
}
