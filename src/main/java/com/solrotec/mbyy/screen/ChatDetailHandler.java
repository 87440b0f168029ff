/*
 * Handler for ChatDetailActivity that passes every message on to the base Handler. It is bound to
 * the Looper of the thread that creates it.
 */
package com.solrotec.mbyy.screen;

import android.os.Handler;
import android.os.Message;

class ChatDetailHandler extends Handler {

	final ChatDetailActivity activity;
	
	ChatDetailHandler(ChatDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
	}
}
