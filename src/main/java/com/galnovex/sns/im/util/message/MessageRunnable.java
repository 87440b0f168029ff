package com.galnovex.sns.im.util.message;

import android.content.ContentValues;
import android.content.Context;

import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMMessageManager;
import com.galnovex.sns.im.db.MessageDBTable;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.entity.track.Track;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.common.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends one stored message: onStart, then for a file, image, audio or location message the upload of
 * its file (the attachId goes into the content), then the packet. Run from the send queue it calls
 * onStart first; started as a thread of its own it does not, so a runnable that hands its message to
 * a new thread in onStart does not start another. When onStart handed the message to a newer
 * runnable, this one stops there.
 */
public class MessageRunnable extends Thread {
	static final int POST_MESSAGE = 1;
	private static final Map<String, MessageRunnable> LATEST = new ConcurrentHashMap<String, MessageRunnable>();
	private final YYMessage message;
	protected Context mContext;
	private int errorCode;
	private String errorMessage;

	/** A message not stored yet (no id) is stored now, pending. */
	public MessageRunnable(YYMessage message) {
		this.message = message;
		mContext = YYIMChat.getInstance().getAppContext();
		if (message.getId() == null)
			YYIMChatDBUtil.addMessageToDB(message);
		LATEST.put(message.getPid(), this);
	}

	public YYMessage getMessage() {
		return message;
	}

	public Context getContext() {
		return mContext;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void onStart() {
	}

	public void onProgress(Track track) {
	}

	public void onPostFailed(Track track) {
		errorCode = track.getErrorCode();
		errorMessage = track.getErrorMessage();
	}

	public void onSendFailed() {
	}

	public void onSendOK(Track track) {
	}

	/** The file to send when there is no original path. */
	public String getFilePath() {
		return message.getOriginal_local_path();
	}

	public String getThumbFilePath(boolean originImg) {
		return null;
	}

	public String getOriginalFilePath() {
		return null;
	}

	public String getThumbFilePath() {
		return null;
	}

	public void updateMessage(Integer id, ContentValues values) {
		if (id != null)
			YYIMChatDBUtil.updateMessage(MessageDBTable.getContentURI(id), values);
	}

	public boolean isLocalFilePath(String path) {
		return path != null && !path.startsWith("{") && new File(path).isFile();
	}

	/** The message body is a bare file path: it becomes file content naming that file. */
	public void updateFilePath(String pid) {
		File file = new File(message.getMessage());
		YYMessageContent content = new YYMessageContent(message.getType());
		content.setLocalFilePath(file.getAbsolutePath());
		content.setFileName(file.getName());
		content.setFileSize(file.length());
		content.setFileExtension(FileUtils.getExt(file.getName()));
		ContentValues values = new ContentValues();
		values.put("message", YYMessageContent.parseContent(content));
		YYIMChatDBUtil.updateMessage(MessageDBTable.CONTENT_URI, values, "pid=?", new String[] { pid });
	}

	/** The local files sent with the message. */
	public List<String> getLocalPathsFromSymLinks(String chatType, String pid, String body) {
		List<String> paths = new ArrayList<String>();
		if (message.getOriginal_local_path() != null)
			paths.add(message.getOriginal_local_path());
		return paths;
	}

	private boolean hasResource() {
		int type = message.getType();
		return type == 4 || type == 8 || type == 64 || type == 128;
	}

	@Override
	public void run() {
		boolean sent = false;
		try {
			if (Thread.currentThread() != this) {
				onStart();
				if (LATEST.get(message.getPid()) != this)
					return;
			}
			Track track = new Track();
			track.setCommand(POST_MESSAGE);
			if (hasResource()) {
				String path = getOriginalFilePath();
				if (path == null)
					path = getFilePath();
				File file = path == null ? null : new File(path);
				MessageResUploadTask task = new MessageResUploadTask();
				if (file == null || !file.isFile()) {
					fail(track, 1667, "IM:1667,原始文件不存在或者不可读");
					return;
				}
				YYMessageContent content = message.getChatContent();
				if (!task.upload(file, message.getToId(), message.getPid(), content.isOriginalImg(), message.getType() == 8, message.isGroupChat())) {
					fail(track, 2001, "IM:2001,资源上传失败");
					return;
				}
				content.setAttachId(task.getDownLoadPath());
				content.setFileName(file.getName());
				content.setFileSize(file.length());
				content.setFileExtension(FileUtils.getExt(file.getName()));
				message.setMessage(YYMessageContent.parseContent(content));
				ContentValues values = new ContentValues();
				values.put("message", message.getMessage());
				updateMessage(message.getId(), values);
				track.setFileId(content.getAttachId());
				track.setProgress(100);
				onProgress(track);
			}
			sent = YYIMMessageManager.getInstance().send(message, null);
			if (sent) {
				onSendOK(track);
			} else {
				errorCode = 4001;
				errorMessage = "IM:4001,未连接";
				onSendFailed();
			}
		} catch (RuntimeException e) {
			YYIMLogger.d(e);
			if (!sent)
				onSendFailed();
		} finally {
			LATEST.remove(message.getPid(), this);
		}
	}

	private void fail(Track track, int code, String text) {
		track.setErrorCode(code);
		track.setErrorMessage(text);
		onPostFailed(track);
		onSendFailed();
	}
}
