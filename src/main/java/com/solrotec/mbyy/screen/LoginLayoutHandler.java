package com.solrotec.mbyy.screen;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** Scrolls the login form to its end when the soft keyboard made it smaller (message 1). */
class LoginLayoutHandler extends Handler {
	final LoginActivity activity;

	LoginLayoutHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1)
			activity.loginScrollView.fullScroll(View.FOCUS_DOWN);
	}
}
