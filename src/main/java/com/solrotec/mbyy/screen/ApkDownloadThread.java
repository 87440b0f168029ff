package com.solrotec.mbyy.screen;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** Downloads the file of an app; the owner's handler gets message 1 with the local file (null when it failed). */
class ApkDownloadThread extends Thread {
	final HomeMessageActivity activity;
	final String url, title;

	ApkDownloadThread(HomeMessageActivity activity, String url, String title) {
		this.activity = activity;
		this.url = url;
		this.title = title;
	}

	@Override
	public void run() {
		activity.handler.obtainMessage(1, download(activity, url, title)).sendToTarget();
	}

	static File download(Context context, String url, String title) {
		try {
			String name = url.trim().substring(url.trim().lastIndexOf('/') + 1);
			File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), name.length() > 0 ? name : title);
			InputStream in = new URL(url.trim()).openStream();
			try {
				FileOutputStream out = new FileOutputStream(file);
				try {
					byte[] b = new byte[8192];
					for (int n; (n = in.read(b)) > 0; )
						out.write(b, 0, n);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return file;
		} catch (Exception e) {
			return null;
		}
	}
}
