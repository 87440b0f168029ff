package com.solrotec.mbyy;

import android.os.AsyncTask;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.im.provider.CusTokenProvider;
import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.core.YYIMChatManager;

/** IM login of the stored user; LoginCallback reports to activity.handler (1 ok; 2, 3, -1 failed). */
class LoginTask extends AsyncTask<Long, Void, Void> {
	final MainActivity activity;

	LoginTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Long... timeout) {
		if (YYIMChat.getInstance().getTokenProvider() instanceof CusTokenProvider)
			((CusTokenProvider) YYIMChat.getInstance().getTokenProvider()).setmContext(activity);
		YYIMChatManager.getInstance().login(UserSession.getInstance().getLoginUid(activity), new LoginCallback(this));
		return null;
	}
}
