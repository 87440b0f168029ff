/*
 * Carries values returned from JavaScript back to an IReturn callback on the thread that
 * constructed this object, by posting each one through a Handler created in the constructor.
 */
package com.galnovex.uap.um.core;

import android.os.Handler;
import android.os.Message;

public class ReceivedReturn {
    IReturn ret = null;
	/**
     * 处理js回调的input
     * @param ret
     */
	public ReceivedReturn(IReturn ret) {
		this.ret = ret;
		// The Handler binds to the constructing thread's Looper, so this object must be created on
		// a thread that has one, such as the main thread.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					JsInvokeObject info = (JsInvokeObject)msg.obj;
					ReceivedReturn.this.ret.onReturn(info.method, info.value);
				}
				super.handleMessage(msg);
			}
			
		};
	}
	
	public void get(String method, String value) {
		// Results equal to "undefined", in any letter case, are dropped and never reach the
		// callback.
		if (!value.equalsIgnoreCase("undefined")) {
			Message msg = new Message();
			msg.obj = new JsInvokeObject(method, value);
			mHandler.sendMessage(msg);
		}
	}
	
	private Handler mHandler = null;
}
