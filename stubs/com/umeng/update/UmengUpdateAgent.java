// Stand-in for Umeng's UmengUpdateAgent: update() checks for an update; with no update server the installed version stays current.
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

public class UmengUpdateAgent {
	public static void update(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			Log.d("UmengUpdate", "no update server; version " + info.versionName + " stays");
		} catch (Exception e) {
			Log.d("UmengUpdate", "update check skipped: " + e);
		}
	}
}
