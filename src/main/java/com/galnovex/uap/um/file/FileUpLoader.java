package com.galnovex.uap.um.file;

import android.os.Handler;
import android.os.Looper;

import com.galnovex.uap.um.service.HttpHelper;
import com.galnovex.uap.um.util.SimpleCallback;

import java.util.HashMap;

/**
 * Sends one local file to url as a multipart POST on a worker thread. The callback runs on the main
 * thread: status 1 with the response text, or -1 with the error message.
 */
public class FileUpLoader {
	private String url;
	private String path;
	private SimpleCallback callback;

	public FileUpLoader(String url, String path, SimpleCallback callback) {
		this.url = url;
		this.path = path;
		this.callback = callback;
	}

	public void start() {
		final Handler h = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				int status = 1;
				String result;
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("mauploadpath", path);
					result = new HttpHelper().connect(url, params, HttpHelper.HttpMethod.POST, HttpHelper.SO_TIMEOUT, null);
				} catch (Exception e) {
					status = -1;
					result = String.valueOf(e.getMessage());
				}
				final int s = status;
				final String r = result;
				h.post(new Runnable() {
					public void run() {
						callback.callback(s, r);
					}
				});
			}
		}).start();
	}
}
