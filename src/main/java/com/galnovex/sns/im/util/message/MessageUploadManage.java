/*
 * Runs queued Runnables one at a time, in insertion order, on a single daemon thread; the queue
 * holds at most 100 pending tasks. startUp must be called once to start the draining, and shunDown
 * only sets a flag that is checked between tasks.
 */
package com.galnovex.sns.im.util.message;

import com.galnovex.sns.im.log.YYIMLogger;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * 上传消息管理器
 * 
 */
public class MessageUploadManage {

	public static final String TAG = MessageUploadManage.class.getSimpleName();

	// 最多100条消息加到上传队列里
	public static final int MAX_UPLOAD_SIZE = 100;

	private ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(
			MAX_UPLOAD_SIZE);

	private volatile boolean done = false;
	private Thread executeThread;

	public MessageUploadManage() {
		executeThread = new Thread("MessageResUpload") {
			@Override
			public void run() {
				executeUpload(this);
			}
		};
		executeThread.setDaemon(true);
	}

	final void executeUpload(Thread currentThread) {
		// The thread check stops the loop if executeThread is replaced. A done flag set while the
		// thread waits in take() takes effect only after one more task arrives and has run.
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
		// offer does not block: when 100 tasks are pending, the new one is dropped and false is
		// returned.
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

	public void startUp() {
		executeThread.start();
	}
}
