/*
 * Uploads a local file as a message attachment to the configured file server and reports the
 * outcome through a ResUploadCallBack. The callback-taking upload fetches a session token
 * asynchronously and then calls doUpload. The boolean upload uses the token saved under "TOKEN"
 * and reads attachId right after doUpload returns. The third upload posts to a caller-given URL
 * with a caller-given token. doUpload checks the size, builds query parameters, reads the chat DB
 * file record for the uuid to skip or resume, posts the file, and writes state 3 on success or 1
 * on failure back to that record.
 */
package com.galnovex.sns.im.util.message;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.entity.YYFileHttpEntity;
import com.galnovex.sns.im.exception.YYIMException;
import com.galnovex.sns.im.http.RequestParams;
import com.galnovex.sns.im.http.SyncHttpClient;
import com.galnovex.sns.im.http.handler.TextHttpResponseHandler;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.sns.im.util.common.FileUtils;
import com.galnovex.sns.im.util.message.ResHttpCallBack.ResUploadCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;
import org.jump.util.StringUtils;

/**
 * 消息附件的上传任务
 * 
 */
public class MessageResUploadTask {

	// 100M
	private static final long MAX_FILE_SIZE = 100 * 1024 * 1024;

	/**
	 * Set only from a successful upload response and never reset, so a later failed upload leaves
	 * the earlier value in place.
	 */
	String attachId;

	ResUploadCallBack uploadCallBack;

	/**
	 * Returns the attachId from the last successful response, or null if none has arrived yet.
	 */
	public String getDownLoadPath() {
		return attachId;
	}

	public void setUploadCallBack(ResUploadCallBack uploadCallBack) {
		this.uploadCallBack = uploadCallBack;
	}

	/**
	 * Written only by the handler in getFileUploadedSize; if that query fails it keeps its
	 * previous value, which is 0 before any success.
	 */
	long uploadedFileSize = 0;

	/**
	 * The file must be non-null; a null or empty uuid skips every DB record read and write. It
	 * returns early for an oversize file, a missing file, an unchanged file that was already
	 * uploaded, or an empty upload URL.
	 */
	final void doUpload(File file, String jid,String uuid,boolean isOriginal,boolean isImage,boolean isMuc,String token) {
		// The limit is 100 * 1024 * 1024 = 104857600 bytes; the test is strict, so a file of
		// exactly that size is accepted.
		if (file.length() > MAX_FILE_SIZE) {
			YYIMLogger.d(file.getName()+" : 文件超过了"+MAX_FILE_SIZE+" bytes大小限制");
			if (uploadCallBack != null)
				uploadCallBack.onFailure(2001, null, new YYIMException(file.getName()+" : 文件超过了"+MAX_FILE_SIZE+" bytes大小限制"));
		} else {
			RequestParams params = new RequestParams();
			Map<String, String> extendParams = new HashMap<String, String>();
			extendParams.put("token", token);
			// UTF-8 is a charset every Java platform must support, so the empty catch is not
			// reached and name is always set; e.g. "my pic.jpg" becomes "my+pic.jpg".
			try {
				extendParams.put("name", URLEncoder.encode(file.getName(),
						"utf-8"));
			} catch (UnsupportedEncodingException e) {
			}
			// The flag is inverted: isOriginal true sends "0", and false sends "1".
			extendParams.put("original", isOriginal ? "0" : "1");
			extendParams.put("mediaType", isImage ? "1" : "2");
			// These two stay "0" even on a resume; the resume offset goes separately as the Range
			// request parameter.
			extendParams.put("breakpoint", "0");
			extendParams.put("uploaded", String.valueOf(0));
			extendParams.put("size", Long.toString(file.length()));
			extendParams.put("creator", YYIMSessionManager.getInstance()
					.getFullAccount());
			// 接收者
			extendParams.put(
					"receiver",
					isMuc ? JUMPHelper.produceGroupJidFromCustomer(jid)
							: JUMPHelper.processUserId(jid));
			// Adding a missing file throws FileNotFoundException; the catch reports code 2001 and
			// stops before any request is made.
			try {
				params.put("file1", file);
				// Skip or resume happens only when uuid is non-empty and a DB record exists;
				// otherwise no Range parameter is sent.
				if(!TextUtils.isEmpty(uuid)){
					YYFileHttpEntity fileHttpEntity = YYIMChatDBUtil.queryFileHttp(uuid);
					if(fileHttpEntity != null){
						// A matching MD5 means the content is unchanged; state 3 or higher means
						// it finished, so success is reported with an empty attachId, no request
						// is made and the attachId field is left as it was.
						if(FileUtils.getFileMD5(file).equals(fileHttpEntity.getMd5())){
							//文件没变化
							if(fileHttpEntity.getState() >= 3){
								if (uploadCallBack != null)
									uploadCallBack.onSuccess(200,null,"");
								return ;
							}
							//尚未上传完成,则更新状态
							ContentValues contentValues = new ContentValues();
							// State 2 marks the record as uploading before the request is sent.
							contentValues.put("STATE", 2);
							contentValues.put("ID", uuid);
							YYIMChatDBUtil.updateFileHttp(contentValues);
							//断点续传
							params.put("Range", getFileUploadedSize(uuid,token));
						}else{
							//文件变化
							params.put("Range", 0);
						}
					}
				}
			} catch (FileNotFoundException e) {
				YYIMLogger.d(e);
				if (uploadCallBack != null)
					uploadCallBack.onFailure(2001, null, new YYIMException("文件未找到"));
				return ;
			}
			String etpKey = YYIMChatManager.getInstance().getYmSettings().getEtpKey();
			String appKey = YYIMChatManager.getInstance().getYmSettings().getAppKey();
			// Forms fileServer/etpKey/appKey/upload, with extendParams appended as query
			// parameters by UrlUtils.
			String remotePath = UrlUtils.plusExtendUrlParam(YYIMChatManager
					.getInstance().getYmSettings().getFileServer()
					+ "/"+ etpKey+"/"+appKey +"/upload", extendParams);
			if (StringUtils.isEmpty(remotePath)) {
				YYIMLogger.d("empty upload path!");
				if (uploadCallBack != null)
					uploadCallBack.onFailure(2001, null, new YYIMException("empty upload path!"));
			} else {
				SyncHttpClient client = new SyncHttpClient(true, YYIMChatManager
						.getInstance().getYmSettings().getServletPort(),
						YYIMChatManager.getInstance().getYmSettings().getSSLShortServletPort());
				client.post(null, remotePath, params,
						new TextHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, String response) {
								YYIMLogger.d(response);
								try {
									// Parsing comes before the status check, so a 200 with a
									// non-JSON body lands in the catch and is reported as a
									// failure with state 1.
									JSONObject upload = new JSONObject(response);
									if (statusCode == 200) {
										// optString yields "" when the key is absent, so a 200
										// without attachId still reports success, with an empty
										// id.
										attachId = upload.optString("attachId");
										if(!TextUtils.isEmpty(uuid)){
											ContentValues contentValues = new ContentValues();
											contentValues.put("STATE", 3);
											contentValues.put("ID", uuid);
											YYIMChatDBUtil.updateFileHttp(contentValues);
										}
										if (uploadCallBack != null)
											uploadCallBack
													.onSuccess(statusCode,
															headers, attachId);
									} else {
										// A non-200 reaching onSuccess is treated as a failure,
										// and its message text is looked up from the status code.
										if(!TextUtils.isEmpty(uuid)){
											ContentValues contentValues = new ContentValues();
											contentValues.put("STATE", 1);
											contentValues.put("ID", uuid);
											YYIMChatDBUtil.updateFileHttp(contentValues);
										}
										if (uploadCallBack != null)
											uploadCallBack
													.onFailure(
															statusCode,
															headers,
															new YYIMException(MessageResConstantsUtils.getDescriptionByCode(statusCode)));
									}
								} catch (Exception e) {
									YYIMLogger.d(e);
									if(!TextUtils.isEmpty(uuid)){
										ContentValues contentValues = new ContentValues();
										contentValues.put("STATE", 1);
										contentValues.put("ID", uuid);
										YYIMChatDBUtil.updateFileHttp(contentValues);
									}
									if (uploadCallBack != null)
										uploadCallBack.onFailure(statusCode,
												headers, e);
								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, String response,
									Throwable throwable) {
								YYIMLogger.d(response);
								// Any transport or HTTP failure sets state 1, so a later call with
								// the same uuid and an unchanged file resumes instead of skipping.
								if(!TextUtils.isEmpty(uuid)){
									ContentValues contentValues = new ContentValues();
									contentValues.put("STATE", 1);
									contentValues.put("ID", uuid);
									YYIMChatDBUtil.updateFileHttp(contentValues);
								}
								if (uploadCallBack != null)
									uploadCallBack.onFailure(statusCode,
											headers, throwable);
							}

							@Override
							public void onProgress(
									int progress,
									int max) {
								if (uploadCallBack != null)
									uploadCallBack.onProgress(progress, max);
							}
						});
			}
		}
	}

	/**
	 * 获取文件的上传大小
	 * 
	 * @param uuId
	 * @param token
	 * @return
	 */
	private long getFileUploadedSize(String uuId, String token) {
		// Queries fileServer/etpKey/appKey/uploaded with randomId and token; a successful body is
		// parsed as a decimal long.
		String etpKey = YYIMChatManager.getInstance().getYmSettings().getEtpKey();
		String appKey = YYIMChatManager.getInstance().getYmSettings().getAppKey();
		String remotePath = YYIMChatManager.getInstance().getYmSettings().getFileServer() + "/" + etpKey+"/"+appKey+"/uploaded";
		SyncHttpClient client = new SyncHttpClient(true, YYIMChatManager
				.getInstance().getYmSettings().getServletPort(), YYIMChatManager
				.getInstance().getYmSettings().getSSLShortServletPort());
		RequestParams params = new RequestParams();
		params.put("randomId", uuId);
		params.put("token", token);
		client.get(remotePath, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String response) {
				uploadedFileSize = Long.valueOf(response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String response, Throwable throwable) {
			}
		});
		// Reads the field after client.get returns, so the value is current only if the handler
		// has run by then; after a failure it is whatever an earlier query left, 0 on the first.
		return uploadedFileSize;
	}

	/**
	 * 先获取token，再上传文件
	 * 
	 * @param file
	 */
	public void upload(final File file, final String jid,final String uuid,final boolean isOriginal,final boolean isImage,final boolean isMuc,final ResUploadCallBack uploadCallBack) {
		// Stored before the token request so that doUpload, which reads the field, reports to this
		// callback.
		setUploadCallBack(uploadCallBack);
		YYIMSessionManager.getInstance().getToken(false, new YYIMCallBack() {

			@Override
			public void onError(int code, String message) {
				// A token failure passes on the session manager's code and message, and no upload
				// is attempted.
				if (uploadCallBack != null)
					uploadCallBack.onFailure(code, null, new YYIMException(message));
			}

			@Override
			public void onProgress(int progress, String message) {

			}

			@Override
			public void onSuccess(Object data) {
				String token = (String) data;
				doUpload(file, jid,uuid,isOriginal,isImage,isMuc,token);
			}
		});
	}

	/**
	 * 使用已保存的token上传文件，返回是否得到attachId
	 * 
	 * @param file
	 */
	public boolean upload(File file, String jid, String uuid,
			boolean isOriginal, boolean isImage, boolean isMuc) {
		// Uses the token saved under "TOKEN", or "" if none is stored, and sets no callback, so a
		// callback set by an earlier call on this task still receives the results.
		doUpload(file, jid, uuid,isOriginal, isImage, isMuc,  YYIMPreferenceConfig
				.getInstance().getString("TOKEN", ""));
		// The result depends on attachId having been set by the time doUpload returns.
		return !TextUtils.isEmpty(attachId);

	}

	/**
	 * Uploads the file at path to the file server URL the IM server handed out, with its token;
	 * type is the message content type (8 is an image). The attachId goes to onSuccess.
	 */
	public void upload(Context context, int type, String url, String token, String path, final ResUploadCallBack uploadCallBack) {
		// Unlike doUpload, this has no size limit and no DB record, and sends no original,
		// receiver, breakpoint or Range parameters.
		setUploadCallBack(uploadCallBack);
		File file = new File(path);
		RequestParams params = new RequestParams();
		Map<String, String> extendParams = new HashMap<String, String>();
		extendParams.put("token", token);
		try {
			extendParams.put("name", URLEncoder.encode(file.getName(), "utf-8"));
			// Both an encoding error and a missing file land in the catch and are reported as code
			// 2001.
			params.put("file1", file);
		} catch (Exception e) {
			if (uploadCallBack != null)
				uploadCallBack.onFailure(2001, null, new YYIMException("文件未找到"));
			return;
		}
		// Type 8 maps to mediaType 1; every other type maps to 2.
		extendParams.put("mediaType", type == 8 ? "1" : "2");
		extendParams.put("size", Long.toString(file.length()));
		extendParams.put("creator", YYIMSessionManager.getInstance().getFullAccount());
		new SyncHttpClient(true, YYIMChatManager.getInstance().getYmSettings().getServletPort(),
				YYIMChatManager.getInstance().getYmSettings().getSSLShortServletPort()).post(context,
				UrlUtils.plusExtendUrlParam(url, extendParams), params, new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
						try {
							// getString throws when attachId is missing, unlike optString in
							// doUpload, so such a response becomes a failure.
							attachId = new JSONObject(response).getString("attachId");
						} catch (Exception e) {
							// Routes through this handler's own onFailure, passing the parsing
							// exception as the throwable.
							onFailure(statusCode, headers, response, e);
							return;
						}
						if (uploadCallBack != null)
							uploadCallBack.onSuccess(statusCode, headers, attachId);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
						if (uploadCallBack != null)
							uploadCallBack.onFailure(statusCode, headers, throwable);
					}

					@Override
					public void onProgress(int progress, int max) {
						if (uploadCallBack != null)
							uploadCallBack.onProgress(progress, max);
					}
				});
	}
}
