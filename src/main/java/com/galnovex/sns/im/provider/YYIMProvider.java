package com.galnovex.sns.im.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.core.YYIMDBHandler;

/** The ContentProvider of the SDK's tables (authorities com.galnovex.sns.im.provider.&lt;table&gt;). */
public class YYIMProvider extends ContentProvider {
	@Override
	public boolean onCreate() {
		if (YYIMChat.getInstance().getAppContext() == null)
			YYIMChat.getInstance().init(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return YYIMDBHandler.getInstance().query(uri, projection, selection, selectionArgs, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return YYIMDBHandler.getInstance().insert(uri, values);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return YYIMDBHandler.getInstance().update(uri, values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return YYIMDBHandler.getInstance().delete(uri, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
