/*
 * Android Handler that hands each response string to its DefaultHttpCallback on the thread owning
 * its looper, then signals completion through the optional SycnProcessFinesh.
 */
package com.galnovex.uap.um.service;

import android.os.Handler;
import android.os.Message;

import com.galnovex.uap.um.core.SycnProcessFinesh;

public class PostReceiver extends Handler  {

	private DefaultHttpCallback mCallback;
	// 执行同步
	private SycnProcessFinesh mSpCallBack;
	public PostReceiver(UMHttpService service, DefaultHttpCallback callback) {
		this.mCallback = callback;
	}

	public PostReceiver(UMHttpService service, DefaultHttpCallback callback,SycnProcessFinesh spCallBack) {
		this.mCallback = callback;
		this.mSpCallBack = spCallBack;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// On an interrupted thread, neither the callback nor the completion signal runs.
		if (!Thread.currentThread().isInterrupted())
			try {
				if(mCallback!=null)
					mCallback.execute(msg.obj.toString());
				if(mSpCallBack!=null){
					mSpCallBack.sycnProcessFinesh();
				}
			} catch (Exception e) {
				// Completion is signalled even when the callback throws, and the exception is
				// swallowed.
				if(mSpCallBack!=null){
					mSpCallBack.sycnProcessFinesh();
				}
			}

		super.handleMessage(msg);
	}
}
