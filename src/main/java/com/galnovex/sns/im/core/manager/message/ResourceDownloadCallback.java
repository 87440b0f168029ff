/*
 * Updates a stored message row when its resource download ends: failure sets res_status to 2,
 * success sets it to 1 and records the downloaded file path; progress is ignored.
 */
package com.galnovex.sns.im.core.manager.message;

import android.content.ContentValues;
import android.net.Uri;

import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.message.ResHttpCallBack.ResDownloadCallBack;

import org.apache.http.Header;

class ResourceDownloadCallback implements ResDownloadCallBack {
	/**
	 * Row to update, as returned when the message was inserted.
	 */
	final Uri dataUri;

	final YYMessage entity;

	ResourceDownloadCallback(YYMessage entity, Uri dataUri) {
		this.entity = entity;
		this.dataUri = dataUri;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable) {
		YYIMLogger.d(ResourceDownloadTask.TAG, "资源下载失败!", throwable);

		ContentValues resValues = new ContentValues();
		resValues.put("res_status", 2);
		YYIMChatDBUtil.updateMessage(dataUri, resValues);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
	}

	@Override
	public void onSuccess(int org, Header[] header, String newDownloadFilePath) {
		// 下载成功后记录本地文件路径
		YYIMLogger.d("newDownloadFilePath:" + newDownloadFilePath);
		ContentValues resValues = new ContentValues();
		resValues.put("res_status", 1);
		// Type 8 saves the path as the thumbnail path; every other type saves it as the local
		// resource path.
		if (entity.getType() == 8) {
			resValues.put("res_thumb_local", newDownloadFilePath);
		} else {
			resValues.put("res_local", newDownloadFilePath);
		}
		YYIMChatDBUtil.updateMessage(dataUri, resValues);
	}
}
