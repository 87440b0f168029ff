package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.im.provider.CusTokenProvider;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.core.YYIMChatManager;

/** IM login after the app login; whatever its result, MainScreen opens (a failed IM login is told in a toast). */
class LoginTask extends AsyncTask<Long, Void, Void> implements YYIMCallBack {
	final LoginActivity activity;

	LoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Long... timeout) {
		if (YYIMChat.getInstance().getTokenProvider() instanceof CusTokenProvider)
			((CusTokenProvider) YYIMChat.getInstance().getTokenProvider()).setmContext(activity);
		YYIMChatManager.getInstance().login(UserSession.getInstance().getLoginUid(activity), this);
		return null;
	}

	private void openMain(final String error) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (error != null)
					Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
				activity.startActivity(new Intent(activity, MainScreen.class));
				activity.finish();
			}
		});
	}

	@Override
	public void onSuccess(Object o) {
		openMain(null);
	}

	@Override
	public void onError(int code, String message) {
		openMain(message);
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
