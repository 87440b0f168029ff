/*
 * onBeforeDownload stores "false" and onDownloaded stores "true" under the uppercased filename
 * argument, so the stored flag turns true once the download completes. Both writes happen only
 * when the event arguments carry writeConfig set to "true". On completion, the callback receives a
 * JSON object with isfinish and path; on failure, it receives error code "404" and the address.
 */
package com.galnovex.uap.um.download;

import android.content.SharedPreferences;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.service.ServiceCallback;

import org.json.JSONObject;

/**
 * Mirrors download state into the "umservice_configure" preferences and reports completion, or the
 * failure, to the service callback.
 */
public class SimpleListener implements DownloadProgressListener {

	private ServiceCallback cbObject = null;
	private UMEventArgs args = null;
	/**
	 * Without event arguments or a callback, every event is ignored.
	 */
	public SimpleListener() {
		
	}
	public SimpleListener(UMEventArgs e,ServiceCallback callback) {
		cbObject = callback;
		args = e;
	}

	/**
	 * Progress is not forwarded; only completion and failure reach the callback.
	 */
	@Override
	public void updateDownloading(int flag, long nowsize, long totalsize,
			double downloadspeed, double fromStartToNow) {
	}

	@Override
	public void onDownloaded(String downloadfile) {
		// 分别调用成以下写入保存文件的结果信息
		
		// 写文件信息
		String value = "";
		if (args != null && "true".equals(args.getString("writeConfig"))) {
			SharedPreferences sp = args.getUMActivity().getSharedPreferences(
					"umservice_configure", 0);
			SharedPreferences.Editor edit = sp.edit();
			value = "true";
			String key = args.getString("filename").toUpperCase();
			edit.putString(key, value);
			// commit writes synchronously, so the flag is stored before the callback below runs.
			edit.commit();
		}
		if (cbObject != null)
			try {
				JSONObject result = new JSONObject();
				result.put("isfinish", true);
				result.put("path", downloadfile);
				cbObject.execute(result);
			} catch (Exception ee) {

			}

	}

	@Override
	public void onDownloadFailed(String url) {
		if (cbObject != null)
			cbObject.error("404", "下载失败 - " + url);
	}

	@Override
	public void onBeforeDownload(String url) {
		// 写文件信息
		String value = "";

		if (args != null && "true".equals(args.getString("writeConfig"))) {
			SharedPreferences sp = args.getUMActivity().getSharedPreferences(
					"umservice_configure", 0);

			SharedPreferences.Editor edit = sp.edit();
			value = "false";
			String key = args.getString("filename").toUpperCase();
			edit.putString(key, value);
			edit.commit();
		}

	}

}
