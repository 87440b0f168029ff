package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.solrotec.mbyy.util.DialogUtil2;

import java.io.File;

/** App centre: message 0 re-reads my apps; message 1 opens a downloaded app file (obj). */
class ActivityHandler extends Handler {
	final HomeAppHomeActivity activity;

	ActivityHandler(HomeAppHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0)
			activity.renewMyApps();
		else if (msg.what == 1)
			openDownloaded(activity, (File) msg.obj);
	}

	static void openDownloaded(Activity activity, File file) {
		DialogUtil2.dismissLoading();
		if (file == null) {
			Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(intent);
	}
}
