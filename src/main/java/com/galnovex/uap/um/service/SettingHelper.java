/*
 * Reads the default application's server host, port and HTTPS flag, plus the stored user name and
 * password, from the settings content provider into one SettingInfo. Any exception, including a
 * null cursor when the provider is absent, makes it return null, which callers must check.
 */
package com.galnovex.uap.um.service;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 从设置提供者读取服务器和用户设置
 *
 */
public class SettingHelper {
	public final static Uri URI_HOST = Uri.parse("content://com.galnovex.uap.setting.provider/host/");
	public final static Uri URI_USER = Uri.parse("content://com.galnovex.uap.setting.provider/user/");
	private final static String DEFAULT_APP = "uap_default_application";
	
	
	public static SettingInfo getSetting(Context context) {
		try {
			SettingInfo info = new SettingInfo();
			Cursor cursor = context.getContentResolver().query(
					URI_HOST,
					new String[] { "host", "port", "ishttps" }, 
					"application=?",
					new String[] { DEFAULT_APP }, null);
			String host = "";
			String port = "";
			String isHttps = "0";
			// Only the first matching row is used; with no row, host and port stay empty and HTTPS
			// is false.
			if (cursor.moveToNext()) {
				host = cursor.getString(0);
				port = cursor.getString(1);
				isHttps = cursor.getString(2);
			}
			cursor.close();
			info.setHost(host);
			info.setPort(port);
			info.setIsHttps(isHttps.equals("1"));
			
			Cursor userCursor = context.getContentResolver().query(URI_USER, null, null, null, null);
			// Columns are read by position with no projection, so the provider's first two columns
			// must be the user name and then the password.
			if (userCursor.moveToFirst()) {
				info.setUser(userCursor.getString(0));
				info.setPasswd(userCursor.getString(1));
			}
			userCursor.close();
			return info;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
