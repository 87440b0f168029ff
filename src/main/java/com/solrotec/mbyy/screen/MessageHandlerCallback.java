package com.solrotec.mbyy.screen;

import android.os.Handler;
import android.os.Message;

import java.io.File;

/** Message 1: a downloaded app file (obj) is opened for installing. */
class MessageHandlerCallback implements Handler.Callback {
	final HomeMessageActivity activity;

	MessageHandlerCallback(HomeMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what != 1)
			return false;
		ActivityHandler.openDownloaded(activity, (File) msg.obj);
		return true;
	}
}
