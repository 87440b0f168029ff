package com.galnovex.sns.im.util.message;

import android.content.ContentValues;
import android.net.Uri;

import com.galnovex.sns.im.core.YYIMDBHandler;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.common.FileUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 消息发送管理器
 * 
 */
public class MessageSendManage {

	public static final String TAG = MessageSendManage.class.getSimpleName();

	// 最多100条消息加到队列里
	public static final int MAX_UPLOAD_SIZE = 100;

	private ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(
			MAX_UPLOAD_SIZE);

	private volatile boolean done = false;
	private Thread executeThread;

	/**
	 * The daemon thread does not keep the process alive. It does not run until startUp is called.
	 */
	public MessageSendManage() {
		executeThread = new Thread("MessageResUpload") {
			@Override
			public void run() {
				executeUpload(this);
			}
		};
		executeThread.setDaemon(true);
	}

	final void executeUpload(Thread currentThread) {
		// A thread already blocked in take() stays there after shunDown until one more task is
		// added, and that task still runs.
		while (!done && executeThread == currentThread) {
			Runnable nextUpload = nextUpload();
			if (nextUpload != null) {
				try {
					nextUpload.run();
				} catch (RuntimeException e) {
					YYIMLogger.d(TAG, e);
				}
			}
		}
	}

	private Runnable nextUpload() {
		Runnable runnable = null;
		if (!done) {
			try {
				runnable = queue.take();
			} catch (InterruptedException e) {
				YYIMLogger.d(TAG, e);
			}
		}
		return runnable;
	}

	public boolean addRunnable(Runnable runnable) {
		// offer never blocks; once 100 tasks are waiting, new ones are rejected with false.
		if (!queue.offer(runnable)) {
			YYIMLogger.d(TAG, "消息到达最大限制数量" + MAX_UPLOAD_SIZE);
			return false;
		}
		return true;
	}
	
	public boolean isShunDown() {
		return done;
	}

	public void shunDown() {
		done = true;
	}
	
	public void startUp(){
		executeThread.start();
	}

	/**
	 * The original file of a message: msg is its content JSON (its local file path) or a path; a
	 * symbolic link is followed to its target. "" when there is none.
	 */
	public String getLocalPathFromSymLink(String chatId, String msg) {
		String path = msg != null && msg.startsWith("{") ? YYMessageContent.parseMessage(msg, 0).getLocalFilePath() : msg;
		if (path == null)
			return "";
		try {
			Path p = Paths.get(path);
			return Files.isSymbolicLink(p) ? p.toRealPath().toString() : path;
		} catch (Exception e) {
			return path;
		}
	}

	/** Copies src to dst; returns dst, or null when the copy failed. */
	public String copyFileToDest(String src, String dst) {
		return FileUtils.copyFile(src, dst) ? dst : null;
	}

	/** Writes the values to the upload record with this id. */
	public void onUpdate(Integer uploadMsgId, ContentValues values) {
		if (uploadMsgId != null)
			YYIMDBHandler.getInstance().update(Uri.withAppendedPath(YYIMDBHandler.getUri("UploadMsg"), String.valueOf(uploadMsgId)), values, null, null);
	}
}
