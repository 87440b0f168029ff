package com.solrotec.version;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import com.solrotec.mbyy.util.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包（apkUrl，带令牌），通知栏显示进度，下完后打开安装界面。Intent 附带 "app_name"。
 */
public class UpdateService extends Service {
	public static String apkUrl;
	private static String token;
	private static final int NOTIFY_ID = 0x7e01;

	public static void setToken(String t) {
		token = t;
	}

	public static void setAccessToken(String t) {
		token = t;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String appName = intent == null ? "" : intent.getStringExtra("app_name");
		final String url = apkUrl;
		new Thread() {
			@Override
			public void run() {
				File apk = download(url, appName);
				if (apk != null) {
					Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(UpdateService.this,
							getPackageName() + ".fileprovider", apk), "application/vnd.android.package-archive")
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(install);
				}
				stopSelf();
			}
		}.start();
		return START_NOT_STICKY;
	}

	private void notify(String appName, String text) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel("update", "更新", NotificationManager.IMPORTANCE_LOW));
		nm.notify(NOTIFY_ID, new Notification.Builder(this, "update").setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(appName).setContentText(text).build());
	}

	private File download(String url, String appName) {
		File file = new File(AppPaths.downloadPath, "update.apk");
		try {
			file.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (token != null) {
				conn.setRequestProperty("token", token);
			}
			int total = conn.getContentLength(), done = 0, shown = -1;
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
					done += n;
					int p = total > 0 ? (int) (done * 100L / total) : 0;
					if (p / 10 != shown) {
						shown = p / 10;
						notify(appName, "正在下载 " + p + "%");
					}
				}
			}
			notify(appName, "下载完成");
			return file;
		} catch (Exception e) {
			notify(appName, "下载失败");
			return null;
		}
	}
}
