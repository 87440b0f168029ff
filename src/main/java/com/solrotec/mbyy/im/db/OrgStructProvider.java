package com.solrotec.mbyy.im.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.galnovex.sns.im.core.YYIMChat;

/**
 * 组织结构缓存表 Struct（id, name, parent_id）；由 IMSmackManager 经 YYIMDBHandler.addTable 注册，IM SDK 直接调用。
 */
public class OrgStructProvider extends ContentProvider {
	private SQLiteOpenHelper helper;

	private synchronized SQLiteDatabase db() {
		if (helper == null) {
			Context c = getContext() != null ? getContext() : YYIMChat.getInstance().getAppContext();
			helper = new SQLiteOpenHelper(c, "yyim_struct.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE Struct (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, name TEXT, parent_id TEXT)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int o, int n) {
				}
			};
		}
		return helper.getWritableDatabase();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return db().query("Struct", projection, selection, args, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db().insert("Struct", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db().delete("Struct", selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db().update("Struct", values, selection, args);
	}
}
