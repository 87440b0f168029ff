/*
 * Delivers a fetch result, carried in a Message as arg1 status and obj payload, to a
 * SimpleCallback on the thread the handler was created on.
 */
package com.galnovex.uap.um.core.nativeweb;

import android.os.Handler;
import android.os.Message;

import com.galnovex.uap.um.util.SimpleCallback;

class CallbackHandler extends Handler {
	private final SimpleCallback callback;

	CallbackHandler( SimpleCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		if(!Thread.currentThread().isInterrupted())
			this.callback.callback(msg.arg1, msg.obj);
		super.handleMessage(msg);
	}
	
}
