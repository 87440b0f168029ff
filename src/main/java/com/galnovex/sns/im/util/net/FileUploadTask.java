/*
 * Uploads one file to the file server with a multipart POST and records the outcome in instance
 * fields. upload builds query arguments (creator, token, encoded name, size, optional extras and
 * group flag) and attaches the file as "file1". It appends those arguments to a
 * server/app/enterprise path and posts with an Authorization header. The response handler writes
 * code, downLoadPath and isSuccess, which upload then returns and the getters expose, so the
 * getters are meaningful only after upload has returned.
 */
package com.galnovex.sns.im.util.net;

import android.util.Log;

import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.http.RequestParams;
import com.galnovex.sns.im.http.SyncHttpClient;
import com.galnovex.sns.im.http.handler.TextHttpResponseHandler;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.message.UrlUtils;
import com.galnovex.sns.im.wallspace.WallSpaceManager;
import com.galnovex.sns.im.wallspace.wsconfig.WSConfigUtil;
import com.galnovex.sns.im.wallspace.wsconfig.WSSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

import org.jump.util.StringUtils;

public class FileUploadTask {
	
	/**
	 * HTTP status of the latest response; stays -1 until a callback runs, and upload never resets
	 * it.
	 */
	int code = -1;
	
	String downLoadPath;
	
	String thumbPath;

	boolean isSuccess;

	public int getCode() {
		return code;
	}

	public String getDownLoadPath() {
		return downLoadPath;
	}

	/**
	 * 获取缩略图地址
	 */
	public String getThumbPath() {
		return thumbPath;
	}

	/**
	 * Delegates with isMuc false, so no "muc" argument is added.
	 */
	public boolean upload(final File file, final String extras, final String sender, final Map<String, Object> excludeMap) {
		return upload(file, extras, sender, excludeMap,false);
	}

	/**
	 * 上传文件（同步请求）
	 * 
	 * @param file
	 *            上传的附件
	 * @param extras
	 *            上传的附件名称
	 * @param sender
	 *            创建者
	 * @param excludeMap
	 *            追加到上传地址的额外参数
	 * @param isMuc
	 *            是否群聊附件
	 * @return 是否上传成功
	 */
	public boolean upload(final File file, final String extras, final String sender,
						 final Map<String, Object> excludeMap,boolean isMuc) {
		RequestParams params = new RequestParams();
		Map argsMap = new HashMap();
		try {
			argsMap.put("creator", sender);
		} catch (Exception e) {
			YYIMLogger.d(e);
			return false;
		}
		Log.i("upload","cached token present : " + (WallSpaceManager.getInstance().getToken(true) != null));
		// getToken(true) supplies this query token, while getToken(false) below supplies the
		// Authorization header.
		argsMap.put("token", WallSpaceManager.getInstance().getToken(true));
		try {
			// If UTF-8 encoding fails, only a log line is written and the name argument is left
			// out.
			argsMap.put("name", URLEncoder.encode(extras, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			Log.e(getClass().getName(), "not support: " + e);
		}
		argsMap.put("uploaded", "0");
		argsMap.put("size", Long.toString(file.length()));
		// Extra arguments are put after the fixed ones, so a key such as "size" in excludeMap
		// replaces the fixed value.
		if (excludeMap != null && !excludeMap.isEmpty()) {
			for (Map.Entry<String, Object> entry : excludeMap.entrySet()) {
				argsMap.put(entry.getKey(), entry.getValue().toString());
			}
		}
		if(isMuc){
			argsMap.put("muc", String.valueOf(1));
		}
		try {
			// A file that cannot be opened stops the upload with false before any URL or request
			// is built.
			params.put("file1", file);
		} catch (FileNotFoundException e) {
			YYIMLogger.d(e);
			return false;
		}

		String etpKey = WSSettings.getInstance().getEtpKey();
		String appKey = WSSettings.getInstance().getAppKey();

		// For example, server S, appKey a and etpKey e give S/a/e/upload, before the query
		// arguments are appended.
		String filePath = WSConfigUtil.getFileUploadServer() + "/" + appKey + "/" + etpKey + "/upload";

		filePath = UrlUtils.plusExtendUrlParam(filePath, argsMap);
		if (StringUtils.isEmpty(filePath)) {
			YYIMLogger.d("empty upload path!");
			return false;
		}

		SyncHttpClient client = new SyncHttpClient(true, YYIMChatManager.getInstance().getYmSettings().getServletPort(), YYIMChatManager.getInstance().getYmSettings().getSSLShortServletPort());
		client.addHeader("Authorization",
				WallSpaceManager.getInstance().getToken(false));

		client.post(WallSpaceManager.getInstance().getAppContext(), filePath, params, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						YYIMLogger.d(responseString);
						Log.e("UploadTask", responseString + throwable);
						code = statusCode;
						isSuccess = false;
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						YYIMLogger.d(responseString);
						code = statusCode;
						try {
							// The body is parsed before the status is checked, so a body that is
							// not JSON marks failure even on status 200.
							JSONObject object = new JSONObject(responseString);
							if (statusCode == 200) {
								// An absent attachId does not fail the upload; only the status and
								// the parse decide isSuccess.
								downLoadPath = object.optString("attachId");
								Log.e("Message updalo", downLoadPath + thumbPath);
								isSuccess = true;
							} else {
								isSuccess = false;
							}
						} catch (Exception e) {
							YYIMLogger.d(e);
							isSuccess = false;
						}
					}
				});

		// Read right after post returns, so the result relies on the handler having run during
		// post; otherwise it keeps its earlier value.
		return isSuccess;
	}

}
